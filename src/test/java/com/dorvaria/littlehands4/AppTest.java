/*
 * Checks under Robolectric that the application class hands out the running application as its
 * context, and that content URIs under the provider's authority resolve to entries of zip files
 * written into the obb folder, with patch entries taking precedence over main ones.
 */
package com.dorvaria.littlehands4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.net.Uri;
import android.os.Environment;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  @Test
  public void startsApplicationClass() {
    assertSame(RuntimeEnvironment.getApplication(), ApplicationClass.getContext());
  }

  @Test
  public void servesExpansionEntriesPatchOverMain() throws Exception {
    zip("main.3", "a.txt", "main a", "img/b.txt", "main b");
    // img/b.txt now exists in both zips, so reading it proves the patch copy wins, while a.txt,
    // present only in main, proves the fallback.
    zip("patch.4", "img/b.txt", "patch b");
    assertEquals("main a", read("a.txt"));
    assertEquals("patch b", read("img/b.txt"));
    assertThrows(FileNotFoundException.class, () -> read("c.txt"));
  }

  private static String read(String path) throws Exception {
    Uri uri = Uri.parse("content://" + CustomAPEZProvider.AUTHORITY + "/" + path);
    return new String(ApplicationClass.getContext().getContentResolver()
        .openAssetFileDescriptor(uri, "r").createInputStream().readAllBytes());
  }

  /**
   * Arguments after the name alternate entry path and text; the file name keeps the kind prefix
   * and package suffix that the provider filters on.
   */
  private static void zip(String name, String... entries) throws Exception {
    File file = new File(Environment.getExternalStorageDirectory(), "Android/obb/com.dorvaria.littlehands4/" + name + ".com.dorvaria.littlehands4.obb");
    file.getParentFile().mkdirs();
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
      for (int i = 0; i < entries.length; i += 2) {
        zip.putNextEntry(new ZipEntry(entries[i]));
        zip.write(entries[i + 1].getBytes());
      }
    }
  }
}
