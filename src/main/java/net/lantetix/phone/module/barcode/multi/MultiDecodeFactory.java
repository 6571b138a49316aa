package net.lantetix.phone.module.barcode.multi;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Builds the {@link MultiDecoder} of a {@link MultiBarcodeView}. It reads the e-invoice formats
 * (QR code and Code 39) unless the hints name others.
 */
public class MultiDecodeFactory {

    public MultiDecoder createDecoder(Map<DecodeHintType, ?> baseHints) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_39));
        hints.putAll(baseHints);

        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        return new MultiDecoder(reader);
    }
}
