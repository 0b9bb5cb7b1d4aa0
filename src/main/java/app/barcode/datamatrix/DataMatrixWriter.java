package app.barcode.datamatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Dimension;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import com.google.zxing.common.BitMatrix;

import java.util.Map;

import com.google.zxing.datamatrix.encoder.DefaultPlacement;
import com.google.zxing.datamatrix.encoder.ErrorCorrection;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.qrcode.encoder.ByteMatrix;

/**
 * Encodes text as a Data Matrix symbol, then scales it to the requested size.
 */
public final class DataMatrixWriter implements Writer {
  /** Without hints: the default shape and no size limits. */
  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
    return encode(contents, format, width, height, null);
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
                          Map<EncodeHintType,?> hints) {

    // A null contents throws NullPointerException here, before the format is checked.
    if (contents.isEmpty()) {
      throw new IllegalArgumentException("Found empty contents");
    }

    if (format != BarcodeFormat.DATA_MATRIX) {
      throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
    }

    // Zero is accepted and means no scaling: the output then takes the matrix's own size.
    if (width < 0 || height < 0) {
      throw new IllegalArgumentException(
          "Requested dimensions can't be negative: " + width + 'x' + height);
    }

    // Try to get force shape & min / max size
    SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;
    Dimension minSize = null;
    Dimension maxSize = null;
    // Each hint must hold the expected type or the cast throws ClassCastException; absent hints
    // keep the defaults.
    if (hints != null) {
      SymbolShapeHint requestedShape = (SymbolShapeHint) hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
      if (requestedShape != null) {
        shape = requestedShape;
      }
      Dimension requestedMinSize = (Dimension) hints.get(EncodeHintType.MIN_SIZE);
      if (requestedMinSize != null) {
        minSize = requestedMinSize;
      }
      Dimension requestedMaxSize = (Dimension) hints.get(EncodeHintType.MAX_SIZE);
      if (requestedMaxSize != null) {
        maxSize = requestedMaxSize;
      }
    }

    //1. step: Data encodation
    String encoded = HighLevelEncoder.encodeHighLevel(contents, shape, minSize, maxSize);

    // Symbol choice depends on the encoded length, so these must be the same hints given to the
    // encoder.
    SymbolInfo symbolInfo = SymbolInfo.lookup(encoded.length(), shape, minSize, maxSize, true);

    //2. step: ECC generation
    String codewords = ErrorCorrection.encodeECC200(encoded, symbolInfo);

    //3. step: Module placement in Matrix
    DefaultPlacement placement = new DefaultPlacement(codewords, 
        symbolInfo.getSymbolDataWidth(), symbolInfo.getSymbolDataHeight());
    placement.place();

    //4. step: low-level encoding
    return encodeMatrix(placement, symbolInfo, width, height);
  }

  /**
   * Packaging of data for final barcode.
   *
   * @param placement module information
   * @param symbolInfo info with symbol size and placement size
   * @param requestedWidth the requested barcode width
   * @param requestedHeight the requested barcode height
   * @return the final packaged matrix
   */
  private static BitMatrix encodeMatrix(DefaultPlacement placement, SymbolInfo symbolInfo,
                                        int requestedWidth, int requestedHeight) {
    int matrixSymbolWidth = symbolInfo.getSymbolDataWidth();
    int matrixSymbolHeight = symbolInfo.getSymbolDataHeight();

    ByteMatrix matrix = new ByteMatrix(symbolInfo.getSymbolWidth(), 
        symbolInfo.getSymbolHeight());

    int z = 0;
    // Besides the symbol's modules, extra rows are inserted: before each group of symbolInfo.matrixHeight
    // rows one set on even columns, after it one fully set.
    for (int i = 0; i < matrixSymbolHeight; i++) {
      if (i % symbolInfo.matrixHeight == 0) {
        int x = 0;
        for (int ii = 0; ii < symbolInfo.getSymbolWidth(); ii++) {
          matrix.set(x, z, (ii % 2) == 0);
          x++;
        }
        z++;
      }
      int x = 0;
      // Likewise a set column before each group of symbolInfo.matrixWidth columns, and after it one set on
      // even i. z and x therefore run ahead of i and j.
      for (int j = 0; j < matrixSymbolWidth; j++) {
        if (j % symbolInfo.matrixWidth == 0) {
          matrix.set(x, z, true);
          x++;
        }
        matrix.set(x, z, placement.getBit(j, i));
        x++;
        if (j % symbolInfo.matrixWidth == symbolInfo.matrixWidth - 1) {
          matrix.set(x, z, (i % 2) == 0);
          x++;
        }
      }
      z++;
      if (i % symbolInfo.matrixHeight == symbolInfo.matrixHeight - 1) {
        x = 0;
        for (int ii = 0; ii < symbolInfo.getSymbolWidth(); ii++) {
          matrix.set(x, z, true);
          x++;
        }
        z++;
      }
    }
    return scaleBitMatrix(matrix, requestedWidth, requestedHeight);
  }

  private static BitMatrix scaleBitMatrix(ByteMatrix matrix, int requestedWidth, int requestedHeight) {
    int matrixWidth = matrix.getWidth();
    int matrixHeight = matrix.getHeight();
    int outputWidth = Math.max(requestedWidth, matrixWidth);
    int outputHeight = Math.max(requestedHeight, matrixHeight);

    // Example: a 10×10 matrix into 35×25 gives multiple min(3, 2) = 2, leftPadding (35 − 20) / 2 =
    // 7, topPadding (25 − 20) / 2 = 2.
    int multiple = Math.min(outputWidth / matrixWidth, outputHeight / matrixHeight);

    int leftPadding = (outputWidth - (matrixWidth * multiple)) / 2;
    int topPadding = (outputHeight - (matrixHeight * multiple)) / 2;

    BitMatrix output;

    // remove padding if requested width and height are too small
    if (requestedHeight < matrixHeight || requestedWidth < matrixWidth) {
      leftPadding = 0;
      topPadding = 0;
      output = new BitMatrix(matrixWidth, matrixHeight);
    } else {
      output = new BitMatrix(requestedWidth, requestedHeight);
    }

    output.clear();
    for (int inputY = 0, outputY = topPadding; inputY < matrixHeight; inputY++, outputY += multiple) {
      // Write the contents of this row of the bytematrix
      for (int inputX = 0, outputX = leftPadding; inputX < matrixWidth; inputX++, outputX += multiple) {
        // Only cells equal to 1 are passed to the output.
        if (matrix.get(inputX, inputY) == 1) {
          output.setRegion(outputX, outputY, multiple, multiple);
        }
      }
    }

    return output;
  }

}
