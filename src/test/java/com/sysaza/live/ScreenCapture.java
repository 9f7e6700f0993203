/*
 * Reads what an activity shows: render draws the window's root view into an ARGB_8888 bitmap of
 * its current size, savePng writes it under screenshot.dir (default target/screenshots),
 * nonBackgroundPixels counts pixels that differ from the top-left one, and visibleTexts walks the
 * shown views depth first, collecting each TextView's text.
 */
package com.sysaza.live;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Test helpers: what the screen shows, as text and as a PNG. */
public final class ScreenCapture {
  private ScreenCapture() {}

  public static Bitmap render(Activity activity) {
    View root = activity.getWindow().getDecorView().getRootView();
    // createBitmap throws for a width or height of 0, so the root must be laid out first.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    return bitmap;
  }

  public static File savePng(Bitmap bitmap, String name) throws IOException {
    File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
    dir.mkdirs();
    File file = new File(dir, name + ".png");
    try (OutputStream out = new FileOutputStream(file)) {
      // PNG is lossless, so the quality value has no effect.
      if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) throw new IOException("compress failed");
    }
    return file;
  }

  /** Number of pixels that differ from the top-left pixel's colour. */
  public static int nonBackgroundPixels(Bitmap bitmap) {
    int bg = bitmap.getPixel(0, 0);
    int n = 0;
    for (int y = 0; y < bitmap.getHeight(); y++)
      for (int x = 0; x < bitmap.getWidth(); x++)
        if (bitmap.getPixel(x, y) != bg) n++;
    return n;
  }

  public static List<String> visibleTexts(View view) {
    List<String> out = new ArrayList<>();
    collect(view, out);
    return out;
  }

  private static void collect(View view, List<String> out) {
    // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
    // skipped whole.
    if (!view.isShown()) return;
    // Buttons and other TextView subclasses are included, each labelled with its simple class
    // name.
    if (view instanceof TextView) out.add(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
    if (view instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) view;
      for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
    }
  }
}
