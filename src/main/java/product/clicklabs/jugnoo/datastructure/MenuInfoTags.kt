package product.clicklabs.jugnoo.datastructure

/**
 * Menu entries the server can switch on for a user, by tag.
 */
enum class MenuInfoTags(val tag: String) {
    OFFERS("offers")
}
