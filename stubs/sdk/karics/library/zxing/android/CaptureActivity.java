// Stand-in for the karics zxing scanner screen (a camera scanner, a device): only what the app uses.
package karics.library.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * The real screen shows the camera preview and returns the first code it reads. There is no camera
 * here: it reads the code in {@link #scene} (what the camera points at, set by whoever plays the
 * user) with zxing core and answers RESULT_OK with the text under "codedContent"; with nothing
 * in front of it, or no code in the picture, it answers RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {
    public static final String DECODED_CONTENT_KEY = "codedContent";

    /** What the camera points at; null when nothing is in front of it. */
    public static volatile Bitmap scene;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap frame = scene;
        String text = null;
        if (frame != null) {
            int[] pixels = new int[frame.getWidth() * frame.getHeight()];
            frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
            try {
                text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(frame.getWidth(), frame.getHeight(), pixels)))).getText();
            } catch (NotFoundException e) {
                text = null;
            }
        }
        if (text == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(DECODED_CONTENT_KEY, text));
        }
        finish();
    }
}
