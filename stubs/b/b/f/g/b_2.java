// Stand-in: the Support Library's bitmap printer (PrintHelper) under the short name the app's code
// uses. The app builds the print job itself and only needs the helper's settings and its document
// adapter, which the served android.support.v4.print.PrintHelper keeps private; so the adapter is
// written here on the platform's PrintedPdfDocument, with PrintHelper's own mode constants.
package b.b.f.g;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;
import android.support.v4.print.PrintHelper;

import java.io.FileOutputStream;
import java.io.IOException;

public class b_2 {

    /** The context the print manager and the PDF document come from. */
    public final Context b;
    /** Scale mode: PrintHelper.SCALE_MODE_FIT (1) or SCALE_MODE_FILL (2). */
    public int c = PrintHelper.SCALE_MODE_FILL;
    /** Colour mode handed to PrintAttributes. */
    public int d = PrintHelper.COLOR_MODE_COLOR;

    public b_2(Context context) {
        b = context;
    }

    /** Prints one bitmap on one page, fitted to (or filling) the page's printable area. */
    public class a_2 extends PrintDocumentAdapter {
        public final String jobName;
        public final int scaleMode;
        public final Bitmap bitmap;
        public PrintAttributes attributes;

        public a_2(String jobName, int scaleMode, Bitmap bitmap) {
            this.jobName = jobName;
            this.scaleMode = scaleMode;
            this.bitmap = bitmap;
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                             CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
            attributes = newAttributes;
            if (cancellationSignal.isCanceled()) {
                callback.onLayoutCancelled();
                return;
            }
            PrintDocumentInfo info = new PrintDocumentInfo.Builder(jobName)
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_PHOTO).setPageCount(1).build();
            callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
        }

        @Override
        public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor destination,
                            CancellationSignal cancellationSignal, WriteResultCallback callback) {
            PrintedPdfDocument pdf = new PrintedPdfDocument(b, attributes);
            try {
                PdfDocument.Page page = pdf.startPage(0);
                RectF content = new RectF(page.getInfo().getContentRect());
                float scaleX = content.width() / bitmap.getWidth();
                float scaleY = content.height() / bitmap.getHeight();
                float scale = scaleMode == PrintHelper.SCALE_MODE_FILL ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                matrix.postTranslate(content.left + (content.width() - bitmap.getWidth() * scale) / 2,
                        content.top + (content.height() - bitmap.getHeight() * scale) / 2);
                page.getCanvas().clipRect(content);
                page.getCanvas().drawBitmap(bitmap, matrix, null);
                pdf.finishPage(page);
                if (cancellationSignal.isCanceled()) {
                    callback.onWriteCancelled();
                    return;
                }
                pdf.writeTo(new FileOutputStream(destination.getFileDescriptor()));
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            } catch (IOException e) {
                callback.onWriteFailed(e.getMessage());
            } finally {
                pdf.close();
            }
        }
    }
}
