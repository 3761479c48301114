// Stand-in for a coil 3 Transformation under its compiled-form name (jb.a_2), written for this project: the movie
// thumbnail's transformation (VideoCardContent); no file tells its work, so it hands the image on unchanged.
package jb

import android.graphics.Bitmap
import coil3.size.Size
import coil3.transform.Transformation

class a_2 : Transformation() {
    override val cacheKey: String = "jb.a_2"
    override suspend fun transform(input: Bitmap, size: Size): Bitmap = input
}
