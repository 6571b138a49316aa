package net.lantetix.phone.module.barcode.multi;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import com.journeyapps.barcodescanner.Decoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A {@link Decoder} that finds every barcode in a frame instead of the first one.
 */
public class MultiDecoder extends Decoder {

    public MultiDecoder(Reader reader) {
        super(reader);
    }

    /**
     * Returns the barcodes found in the source, or an empty list when there is none.
     */
    public List<Result> decodeMultiple(LuminanceSource source) {
        BinaryBitmap bitmap = toBitmap(source);
        GenericMultipleBarcodeReader multiReader = new GenericMultipleBarcodeReader(getReader());
        try {
            return new ArrayList<>(Arrays.asList(multiReader.decodeMultiple(bitmap)));
        } catch (NotFoundException e) {
            return new ArrayList<>();
        } finally {
            getReader().reset();
        }
    }
}
