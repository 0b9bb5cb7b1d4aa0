package app.codec

// Packs the low byte of each char, in order, into one array.
fun concatToBytes(strings:Array<String>):ByteArray { val total=strings.sumOf(String::length); val out=ByteArray(total); var i=0; for(s in strings) for(c in s) out[i++]=c.code.toByte(); return out }
