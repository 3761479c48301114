// Stand-in for the UI toolkit (Compose ui-text AnnotatedString, its Range and SpanStyle in compiled form, under the
// renamed package app.text), written for this project: the fields the clipboard encoder reads. g_2: e the text, i the
// span-style ranges; e_2: a the item, b start, c end; j0_2 (SpanStyle): a foreground (colour b()), b fontSize,
// c fontWeight, d fontStyle, e fontSynthesis, g fontFeatureSettings, h letterSpacing, i baselineShift,
// j textGeometricTransform, l background, m textDecoration, n shadow (TextUnits and colours packed in Longs).
package app.text

class g_2(@JvmField val e: String, @JvmField val i: List<e_2>?)

class e_2(@JvmField val a: Any?, @JvmField val b: Int, @JvmField val c: Int)

class j0_2(
    @JvmField val a: s3.o_2,
    @JvmField val b: Long,
    @JvmField val c: l3.t_2?,
    @JvmField val d: l3.p_2?,
    @JvmField val e: l3.q_2?,
    @JvmField val g: String?,
    @JvmField val h: Long,
    @JvmField val i: s3.a_2?,
    @JvmField val j: s3.p_2?,
    @JvmField val l: Long,
    @JvmField val m: s3.l?,
    @JvmField val n: d2.x0_2?,
)
