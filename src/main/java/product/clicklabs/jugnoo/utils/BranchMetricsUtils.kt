/*
 * Groups the callback through which a Branch link request reports either its link or its error
 * text.
 */
package product.clicklabs.jugnoo.utils

object BranchMetricsUtils {
    /**
     * Receives the outcome of a Branch link request.
     */
    interface BranchMetricsEventHandler {
        fun onBranchLinkCreated(link: String?)
        fun onBranchError(error: String?)
    }
}
