package qr

/** The QR code generator under the name the tracking sign-in screens import. */
typealias QrCodeGenerator = qrcode.QrCodeGenerator
