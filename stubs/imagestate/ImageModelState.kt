// Stand-in for coil-compose's AsyncImageState (renamed), written for this project: the model, its equality and the loader.
package imagestate

class ImageModelState(val model: Any?, val modelEqualityDelegate: Any?, val imageLoader: Any?)
