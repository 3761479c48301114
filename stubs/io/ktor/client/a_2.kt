// Stand-in for coil-compose's onState lambda (shortened io.ktor.client.a_2), written for this project: hands a
// Success state to onSuccess and an Error state to onError.
package io.ktor.client

import coil3.compose.AsyncImagePainter

class a_2(
    private val onSuccess: ((AsyncImagePainter.State.Success) -> Unit)?,
    private val onError: ((AsyncImagePainter.State.Error) -> Unit)?,
    private val kind: Int,
) : (AsyncImagePainter.State) -> Unit {
    override fun invoke(state: AsyncImagePainter.State) {
        when (state) {
            is AsyncImagePainter.State.Success -> onSuccess?.invoke(state)
            is AsyncImagePainter.State.Error -> onError?.invoke(state)
            else -> {}
        }
    }
}
