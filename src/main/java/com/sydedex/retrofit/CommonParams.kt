/*
 * build wraps the builder's own map, so fields added after build also appear in params built
 * earlier.
 */
package com.sydedex.retrofit

/**
 * Form parameters of an SDK call; a null value is left out.
 */
class CommonParams private constructor(val map: HashMap<String, Any>) {
    class Builder {
        private val map = HashMap<String, Any>()

        fun add(key: String, value: Any?) = apply { if (value != null) map[key] = value }

        fun build() = CommonParams(map)
    }
}
