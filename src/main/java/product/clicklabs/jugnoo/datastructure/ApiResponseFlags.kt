/*
 * Declaration order matters: ACTION_FAILED is 0, ACTION_COMPLETE 1 and INVALID_ACCESS_TOKEN 2, so
 * reordering changes every meaning.
 */
package product.clicklabs.jugnoo.datastructure

/**
 * The server's answer flags; each flag's ordinal is the number the server sends.
 */
enum class ApiResponseFlags {
    ACTION_FAILED,
    ACTION_COMPLETE,
    INVALID_ACCESS_TOKEN
}
