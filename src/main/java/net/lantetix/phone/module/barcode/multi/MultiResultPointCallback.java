package net.lantetix.phone.module.barcode.multi;

import com.journeyapps.barcodescanner.DecoderResultPointCallback;

/**
 * Hands the possible result points that zxing reports while decoding to the {@link MultiDecoder}
 * set on it.
 */
public class MultiResultPointCallback extends DecoderResultPointCallback {
}
