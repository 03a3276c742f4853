/*
 * Loads a whole asset file as one UTF-8 string.
 */
package base.core.common.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public final class AssetUtils {

    public static String readText(Context context, String fileName) throws IOException {
        try (InputStream in = context.getAssets().open(fileName)) {
            // The \A delimiter makes the Scanner treat all input as a single token, but an empty
            // asset makes next() throw NoSuchElementException instead of returning "".
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
