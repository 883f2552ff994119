/*
 * Only external-path and external-files-path entries become roots, where the support library's
 * FileProvider also reads root-path, files-path, cache-path and external-cache-path; it also
 * caches each authority's roots, while this stub parses the xml again on every lookup.
 */
package android.support.v4.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the support library's FileProvider: a ContentProvider that hands out
 * content://authority/name/relative-path Uris for files under the roots its
 * android.support.FILE_PROVIDER_PATHS xml declares (external-path: external storage,
 * external-files-path: the app's external files dir) and serves those files back to readers.
 */
public class FileProvider extends ContentProvider {

    private static final String META_DATA_FILE_PROVIDER_PATHS = "android.support.FILE_PROVIDER_PATHS";

    /**
     * There is no attachInfo override here, so an exported provider, or one without
     * grantUriPermissions, is accepted; the support library's version throws SecurityException for
     * either.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    public static Uri getUriForFile(Context context, String authority, File file) {
        try {
            String path = file.getCanonicalPath();
            String[] best = null;
            for (String[] root : readRoots(context, authority)) {
                if (path.startsWith(root[1] + "/") && (best == null || root[1].length() > best[1].length())) {
                    best = root;
                }
            }
            if (best == null) {
                throw new IllegalArgumentException("Failed to find configured root that contains " + path);
            }
            return new Uri.Builder().scheme("content").authority(authority)
                    .encodedPath(Uri.encode(best[0]) + "/" + Uri.encode(path.substring(best[1].length() + 1), "/")).build();
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The declared roots as {name, canonical path}. */
    private static List<String[]> readRoots(Context context, String authority) throws Exception {
        PackageManager pm = context.getPackageManager();
        XmlResourceParser parser = pm.resolveContentProvider(authority, PackageManager.GET_META_DATA)
                .loadXmlMetaData(pm, META_DATA_FILE_PROVIDER_PATHS);
        List<String[]> roots = new ArrayList<>();
        int type;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            File base = null;
            if ("external-path".equals(parser.getName())) {
                base = Environment.getExternalStorageDirectory();
            } else if ("external-files-path".equals(parser.getName())) {
                base = context.getExternalFilesDir(null);
            }
            String path = parser.getAttributeValue(null, "path");
            if (base != null) {
                roots.add(new String[]{parser.getAttributeValue(null, "name"),
                        new File(base, path == null ? "." : path).getCanonicalPath()});
            }
        }
        parser.close();
        return roots;
    }

    private File getFileForUri(Uri uri) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        try {
            for (String[] root : readRoots(getContext(), uri.getAuthority())) {
                if (root[0].equals(segments.get(0))) {
                    File file = new File(root[1], uri.getPath().substring(segments.get(0).length() + 2)).getCanonicalFile();
                    if (!file.getPath().startsWith(root[1] + "/")) {
                        throw new SecurityException("Resolved path jumped beyond configured root");
                    }
                    return file;
                }
            }
        } catch (SecurityException e) {
            throw e;
        } catch (Exception e) {
            throw new FileNotFoundException(e.toString());
        }
        throw new FileNotFoundException("Unable to find configured root for " + uri);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(getFileForUri(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        // A name with no dot is looked up whole as its extension; the support library's version
        // looks up only the text after a dot.
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        return mime != null ? mime : "application/octet-stream";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file;
        try {
            file = getFileForUri(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        if (projection == null) {
            projection = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
        }
        List<String> columns = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        for (String column : projection) {
            if (OpenableColumns.DISPLAY_NAME.equals(column)) {
                columns.add(column);
                values.add(file.getName());
            } else if (OpenableColumns.SIZE.equals(column)) {
                columns.add(column);
                values.add(file.length());
            }
        }
        MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]), 1);
        cursor.addRow(values);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    /**
     * The support library's FileProvider deletes the file here and returns 1 or 0; this stub
     * throws.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external deletes");
    }
}
