// Stand-in: the Support Library's bitmap printer (PrintHelper) under the short name the app's code
// uses. The app builds the print job itself and only needs the helper's settings and its document
// adapter, which the served android.support.v4.print.PrintHelper keeps private; so the adapter is
// written here, with PrintHelper's own mode constants. It writes the one-page PDF itself (the
// platform's PdfDocument is native code that Robolectric, the host here, does not run).
package b.b.f.g;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.support.v4.print.PrintHelper;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.DeflaterOutputStream;

public class b_2 {

    /** The context the print manager comes from. */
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
            if (cancellationSignal.isCanceled()) {
                callback.onWriteCancelled();
                return;
            }
            try {
                writePdf(new FileOutputStream(destination.getFileDescriptor()));
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            } catch (IOException e) {
                callback.onWriteFailed(e.getMessage());
            }
        }

        /**
         * One page of the media size the print system chose, with the bitmap fitted to (or filling)
         * the area inside its margins. Sizes in points: 72 to the inch, 1000 mils to the inch. PDF's
         * y axis points up, so content.top holds the lower edge of the area.
         */
        private void writePdf(OutputStream out) throws IOException {
            PrintAttributes.MediaSize media = attributes.getMediaSize();
            PrintAttributes.Margins margins = attributes.getMinMargins() != null
                    ? attributes.getMinMargins() : PrintAttributes.Margins.NO_MARGINS;
            float pageWidth = media.getWidthMils() * 72f / 1000, pageHeight = media.getHeightMils() * 72f / 1000;
            RectF content = new RectF(margins.getLeftMils() * 72f / 1000, margins.getBottomMils() * 72f / 1000,
                    pageWidth - margins.getRightMils() * 72f / 1000, pageHeight - margins.getTopMils() * 72f / 1000);
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            float scaleX = content.width() / width, scaleY = content.height() / height;
            float scale = scaleMode == PrintHelper.SCALE_MODE_FILL ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
            float x = content.left + (content.width() - width * scale) / 2;
            float y = content.top + (content.height() - height * scale) / 2;

            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            ByteArrayOutputStream image = new ByteArrayOutputStream();
            try (DeflaterOutputStream rgb = new DeflaterOutputStream(image)) {
                for (int pixel : pixels) {
                    rgb.write(pixel >> 16);
                    rgb.write(pixel >> 8);
                    rgb.write(pixel);
                }
            }
            String drawing = String.format(Locale.US, "q %.2f %.2f %.2f %.2f re W n %.4f 0 0 %.4f %.2f %.2f cm /Im0 Do Q\n",
                    content.left, content.top, content.width(), content.height(), width * scale, height * scale, x, y);

            ByteArrayOutputStream pdf = new ByteArrayOutputStream();
            List<Integer> offsets = new ArrayList<>();
            ascii(pdf, "%PDF-1.4\n");
            object(pdf, offsets, "<< /Type /Catalog /Pages 2 0 R >>");
            object(pdf, offsets, "<< /Type /Pages /Kids [3 0 R] /Count 1 >>");
            object(pdf, offsets, String.format(Locale.US, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 %.2f %.2f]"
                    + " /Resources << /XObject << /Im0 4 0 R >> >> /Contents 5 0 R >>", pageWidth, pageHeight));
            offsets.add(pdf.size());
            ascii(pdf, "4 0 obj\n<< /Type /XObject /Subtype /Image /Width " + width + " /Height " + height
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode /Length " + image.size()
                    + " >>\nstream\n");
            image.writeTo(pdf);
            ascii(pdf, "\nendstream\nendobj\n");
            object(pdf, offsets, "<< /Length " + drawing.length() + " >>\nstream\n" + drawing + "endstream");
            int xref = pdf.size();
            ascii(pdf, "xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
            for (int offset : offsets) {
                ascii(pdf, String.format(Locale.US, "%010d 00000 n \n", offset));
            }
            ascii(pdf, "trailer\n<< /Size " + (offsets.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
            pdf.writeTo(out);
            out.flush();
        }

        private void object(ByteArrayOutputStream pdf, List<Integer> offsets, String body) throws IOException {
            offsets.add(pdf.size());
            ascii(pdf, offsets.size() + " 0 obj\n" + body + "\nendobj\n");
        }

        private void ascii(ByteArrayOutputStream pdf, String text) throws IOException {
            pdf.write(text.getBytes("US-ASCII"));
        }
    }
}
