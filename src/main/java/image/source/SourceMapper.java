/*
 * Converts image request data into a coil3 Uri, with the kind fixed at construction saying which
 * input type to expect: Android Uri, File, okio Path, a resource id number, or a String. Data of
 * the wrong type for the kind fails the cast.
 */
package image.source;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import fetch.ImageFactory;

import java.io.File;

import okio.Path;

public final class SourceMapper {
    public final int kind;

    public SourceMapper(int kind) {
        this.kind = kind;
    }

    public final coil3.Uri create(Object data, coil3.request.Options options) {
        switch (this.kind) {
            case 0:
                return coil3.Uri_androidKt.toCoilUri((Uri) data);
            case 1:
                File file = (File) data;
                return ImageFactory.fromFilePath(file.getPath());
            case 2:
                Path path = (Path) data;
                String strPath = path.toString();
                return ImageFactory.fromFilePath(strPath);
            case 3:
                // The resource id is checked first, so an unknown id returns null instead of a URI
                // that cannot load.
                int resId = ((Number) data).intValue();
                Context context = options.getContext();
                try {
                    String resourceEntryName = context.getResources().getResourceEntryName(resId);
                    if (resourceEntryName == null) {
                        return null;
                    }
                } catch (Resources.NotFoundException unused) {
                    return null;
                }
                StringBuilder sb2 = new StringBuilder();
                sb2.append("android.resource://");
                sb2.append(context.getPackageName());
                sb2.append("/");
                sb2.append(resId);
                return ImageFactory.fromString(sb2.toString());
            default:
                return ImageFactory.fromString((String) data);
        }
    }
}
