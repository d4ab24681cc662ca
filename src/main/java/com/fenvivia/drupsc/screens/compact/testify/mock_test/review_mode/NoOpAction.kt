package com.fenvivia.drupsc.screens.compact.testify.mock_test.review_mode

/**
 * No-op click delegate, shared as a singleton.
 */
internal object NoOpAction : () -> Unit {
    /**
     * As an object, every use shares one stateless instance.
     */
    override fun invoke() {}
}
