/* Stand-in for the APK expansion zip library, which no registry serves: it serves the entries
 * of the app's main and patch expansion files read-only through content URIs. */
package com.android.vending.expansion.zipfile;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipFile;

public abstract class APEZProvider extends ContentProvider {
  public abstract String getAuthority();

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
    if (!getAuthority().equals(uri.getAuthority())) {
      throw new FileNotFoundException(uri.toString());
    }
    String pkg = getContext().getPackageName();
    File dir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + pkg);
    for (String kind : new String[] {"patch.", "main."}) { // patch entries stand over main ones
      File[] files = dir.listFiles((d, f) -> f.startsWith(kind) && f.endsWith("." + pkg + ".obb"));
      for (File file : files == null ? new File[0] : files) {
        try (ZipFile zip = new ZipFile(file)) {
          var entry = zip.getEntry(uri.getPath().substring(1));
          if (entry != null) {
            File copy = File.createTempFile("apez", null, getContext().getCacheDir());
            // The entry is extracted to a temporary copy, so deflated entries open too; the
            // library instead serves an offset into the zip itself and needs entries stored
            // uncompressed.
            Files.write(copy.toPath(), zip.getInputStream(entry).readAllBytes());
            try {
              return ParcelFileDescriptor.open(copy, ParcelFileDescriptor.MODE_READ_ONLY);
            } finally {
              copy.delete();
            }
          }
        } catch (IOException e) {
          throw new FileNotFoundException(e.toString());
        }
      }
    }
    throw new FileNotFoundException(uri.toString());
  }

  @Override
  public boolean onCreate() { return true; }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }

  @Override
  public String getType(Uri uri) { return null; }

  @Override
  public Uri insert(Uri uri, ContentValues values) { return null; }

  @Override
  public int delete(Uri uri, String selection, String[] args) { return 0; }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
