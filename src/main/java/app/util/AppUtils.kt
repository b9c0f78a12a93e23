/*
 * Gathers static helpers in a companion object. A thin string store sits over the default MMKV
 * instance: putString and getString pass every key through Base64XorCodec, and the typed getters
 * parse the stored text with fixed fallbacks. Confirm dialogs are built from ConfirmDialog2 and
 * shown by DialogAnimator, and generateOtp picks generateSteamCode or generateTotp to turn a
 * DynamicPassword into a one-time code. Search highlighting runs from intersectRangeLists through
 * findSubstringRanges down to findMatchRanges, each step producing start/end IntArray pairs.
 * canonicalizeHost relies on decodeIpv6 for hosts with colons, and getHandshake and parseProtocol
 * turn TLS session data and protocol names into OkHttp types. The remaining helpers cover files,
 * camera choice, perspective sampling of a ZXing BitMatrix and view backgrounds, and they share no
 * state but the store and the public mutable fields.
 */
package app.util

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.hardware.Camera
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.Window
import app.codec.Base64XorCodec
import com.tencent.mmkv.MMKV
import com.melleno.account.R
import com.melleno.account.json.DynamicPassword
import account.dialog.ConfirmDialog2
import app.account.util.Base32Codec
import app.dialog.DialogAnimator
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.PerspectiveTransform
import listeners.CallbackListener
import okhttp3.CipherSuite
import okhttp3.Protocol
import okhttp3.Handshake
import okhttp3.TlsVersion
import okhttp3.internal.immutableListOf
import okhttp3.internal.parseHexDigit
import com.google.zxing.NotFoundException
import okio.Buffer
import okio.Sink
import okio.sink
import okio.Source
import okio.source
import app.attrs.AttrIds
import text.Segment
import app.account.callback.BasePage
import app.account.callback.PageAction
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.IDN
import java.net.InetAddress
import java.net.Socket
import java.nio.ByteBuffer
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.cert.Certificate
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.GregorianCalendar
import java.util.Locale
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.pow
import kotlin.random.Random
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

abstract class AppUtils {

    abstract fun parseRanges(queryTokens: List<*>, searchString: String): List<*>

    companion object {

        @JvmField
        var lastMessage: String = ""

        @JvmField
        var actionBarMenuKeyMethod: Method? = null

        @JvmField
        var dialogKeyListenerFieldFetched = false

        @JvmField
        var actionBarMenuKeyMethodFetched = false

        @JvmField
        var dialogKeyListenerField: Field? = null

        @JvmField
        var lastTag: String = ""

        // Writes the number as decimal text through putString. The Long getters below read such
        // text back with toLongOrNull and use 0 when it does not parse.
        @JvmStatic
        fun saveLong(value: Long) {
            putString("", value.toString())
        }

        // The names the callers use for the MMKV string store.
        @JvmStatic
        fun getPreference(key: String, defaultValue: String): String = getString(key, defaultValue)

        @JvmStatic
        fun getStoredString(key: String, defaultValue: String): String = getString(key, defaultValue)

        @JvmStatic
        fun saveString(key: String, value: String) = putString(key, value)

        @JvmStatic
        fun putStoredString(key: String, value: String) = putString(key, value)

        // Delegates to isSavedFlagTrue, so only the exact stored text "TRUE" yields true.
        @JvmStatic
        fun isFlagStoredTrue(): Boolean = isSavedFlagTrue()

        /** A short toast on the page (the same as ArgChecks.showToast). */
        @JvmStatic
        fun showToast(page: BasePage, message: String) = ArgChecks.showToast(page, message)

        // Goes through saveLong, so the value is written to the store and nothing is logged.
        @JvmStatic
        fun logLong(value: Long) = saveLong(value)

        /** The red-point bits that saveLong keeps. */
        @JvmStatic
        fun getSavedLastSync(): Long = getString("", "0").toLongOrNull() ?: 0L

        /** The app password, which the set-password step (DialogTask) stores. */
        @JvmStatic
        fun getSavedSessionId(): String = getString("\u0430\u0456\u0441BksTc0VC", "")

        /** The WebDAV password. */
        @JvmStatic
        fun getSavedDavPassword(): String = getString("\u0430\u0456\u0441BksTc0WD", "")

        /** The last WebDAV backup: 0 none, 1 succeeded, else the start time of one not ended well. */
        @JvmStatic
        fun getSavedExpiry(): Long = getString("\u0430\u0456\u0441BksTc0NC", "0").toLongOrNull() ?: 0L

        /**
         * Returns true if this error was caused by a failed getsockname call.
         */
        @JvmStatic
        fun isGetsocknameFailure(e: AssertionError): Boolean {
            // Both checks must pass, so an AssertionError with the matching message but no cause
            // returns false, as does one whose message is null.
            return e.cause != null && e.message?.contains("getsockname failed") == true
        }

        @JvmStatic
        val savedDavUrl: String
            get() = getString("\u0430\u0456\u0441BksTc0WB", "")

        @JvmStatic
        val savedDavAccount: String
            get() = getString("\u0430\u0456\u0441BksTc0WC", "")

        // The passed generator is not used; the default one draws the number.
        @JvmStatic
        fun randomIntIn(random: Random, range: IntRange): Int {
            // An empty range such as 5..4 has no value to return, so it fails before any drawing.
            if (range.isEmpty()) throw IllegalArgumentException("Cannot get random in empty range: $range")
            val start = range.first
            val end = range.last
            // Below Int.MAX_VALUE the exclusive bound end + 1 cannot overflow. Otherwise the range
            // is shifted down by one and the result shifted back, so 0..Int.MAX_VALUE draws from
            // -1 until Int.MAX_VALUE and adds 1. Only the full Int range falls through to the
            // unbounded nextInt().
            val result: Int = if (end < Int.MAX_VALUE) {
                Random.nextInt(start, end + 1)
            } else if (start > Int.MIN_VALUE) {
                Random.nextInt(start - 1, end) + 1
            } else {
                Random.nextInt()
            }
            return result
        }

        /**
         * Finds [searchString] inside the concatenated tokens (case insensitive) and returns the
         * matching ranges of [query] as `int[2]` pairs of code point offsets.
         */
        @JvmStatic
        fun findMatchRanges(
            searchString: String,
            searchTokenStrings: ArrayList<String>,
            searchTokenGraphemes: List<*>,
            query: String
        ): ArrayList<IntArray> {
            // Start offsets of the tokens inside the concatenated token string
            val tokenStartOffsets = ArrayList<Int>()
            // Running sum of token lengths: tokens "ab", "cde", "f" give offsets 0, 2 and 5, which
            // are char positions in the joined string built next.
            var start = 0
            for (token in searchTokenStrings) {
                tokenStartOffsets.add(start)
                start += token.length
            }
            val searchStringToLowerCase = searchTokenStrings.joinToString("").lowercase(Locale.ROOT)
            val queryToLowerCase = searchString.lowercase(Locale.ROOT)
            // Maps each token start offset back to its token index; a hit is kept only when it
            // begins exactly at one of these keys.
            val graphemeStartOffsetToIndex = HashMap<Int, Int>()
            for (i in tokenStartOffsets.indices) {
                graphemeStartOffsetToIndex[tokenStartOffsets[i]] = i
            }

            // Code point offsets of the query, closed by its length
            val graphemeStartsAndEnds = ArrayList<Int>()
            // Steps by Character.charCount so a surrogate pair counts once. For "a😀b" the list
            // becomes 0, 1, 3, then the closing 4.
            var index = 0
            while (index < query.length) {
                graphemeStartsAndEnds.add(index)
                index += Character.charCount(query.codePointAt(index))
            }
            graphemeStartsAndEnds.add(query.length)
            val queryGraphemes = ArrayList<IntArray>()
            val queryLength = searchString.length
            var foundIndex = 0
            // Each hit is either accepted and skipped as a whole, so accepted matches never
            // overlap, or rejected, and the search then resumes one char later.
            while (true) {
                foundIndex = searchStringToLowerCase.indexOf(queryToLowerCase, foundIndex)
                if (foundIndex == -1) {
                    return queryGraphemes
                }
                // Hits that start inside a token are ignored, so the lowercased searchString can
                // only match from the start of a token.
                if (graphemeStartOffsetToIndex.containsKey(foundIndex)) {
                    val tokenIndex = graphemeStartOffsetToIndex[foundIndex]!!
                    foundIndex += queryLength
                    // The last token is the default end; otherwise the end is the token before the
                    // first one starting at or after the hit's end. With offsets 0, 2, 5 and a hit
                    // covering chars 0..3 (foundIndex 4), token 2 starts at 5, which is at least
                    // 4, so the match spans tokens 0 and 1.
                    var endGraphemeStart = searchTokenGraphemes.size - 1
                    for (j in tokenIndex + 1 until searchTokenGraphemes.size) {
                        if (tokenStartOffsets[j] >= foundIndex) {
                            endGraphemeStart = j - 1
                            break
                        }
                    }
                    val graphemeOffsets = IntArray(2)
                    // Token indexes are used as positions in the query's code point offsets.
                    // Tokens 0..1 therefore give offsets[0] as the start and offsets[2] as the end
                    // of the range.
                    graphemeOffsets[0] = graphemeStartsAndEnds[tokenIndex]
                    graphemeOffsets[1] = graphemeStartsAndEnds[endGraphemeStart + 1]
                    queryGraphemes.add(graphemeOffsets)
                    continue
                }
                foundIndex++
            }
        }

        @JvmStatic
        val savedLabel: String
            get() = getString("", "")

        @JvmStatic
        fun getSavedExportTime(): Long = getString("", "0").toLongOrNull() ?: 0L

        @JvmStatic
        fun isSavedFlagTrue(): Boolean = "TRUE" == getString("\u0430\u0456\u0441BksTc0ZA", "FALSE")

        @JvmStatic
        fun getSavedReviewTime(): Long = getString("", "0").toLongOrNull() ?: 0L

        @JvmStatic
        fun getSavedUpdateTime(): Long = getString("", "0").toLongOrNull() ?: 0L

        @JvmStatic
        val savedRemark: String
            get() = getString("", "")

        @JvmStatic
        fun showExportDialog(page: BasePage, onConfirm: () -> Unit, onCancel: () -> Unit) {
            // The current time is stored before the dialog appears, whichever button is pressed
            // later.
            putString("", System.currentTimeMillis().toString())
            val options = ConfirmDialog2(page)
            options.title = page.getDecodedString(R.string.more_page_005)
            options.desc = page.getDecodedString(R.string.more_page_029)
            options.sureText = page.getDecodedString(R.string.more_page_030)
            options.onSure = CallbackListener(onConfirm, 1)
            options.cancelText = page.getDecodedString(R.string.dialog_010)
            options.onCancel = CallbackListener(onCancel, 2)
            options.cancelable = false
            DialogAnimator.showDefault(options)
        }

        @JvmStatic
        fun putString(key: String, value: String) {
            // Keys are decoded by Base64XorCodec before reaching MMKV, so getString must be given
            // the same encoded text to read the value back.
            MMKV.defaultMMKV().encode(Base64XorCodec.decodeString(key), value)
        }

        @JvmStatic
        fun shuffleString(builder: StringBuilder) {
            val list = builder.toMutableList()
            Collections.shuffle(list)
            builder.setLength(0)
            builder.append(list.joinToString(""))
        }

        @JvmStatic
        fun showReviewDialog(page: BasePage) {
            val options = ConfirmDialog2(page)
            options.title = page.getDecodedString(R.string.review_utils_002)
            options.sureText = page.getDecodedString(R.string.review_utils_001)
            // Only the confirm button gets an action here; no cancel handler is set.
            options.onSure = PageAction(page, 1)
            options.cancelText = page.getDecodedString(R.string.dialog_010)
            options.cancelable = false
            DialogAnimator.showDefault(options)
        }

        /**
         * Samples [image] through [transform] into a new grid of the given size.
         */
        @JvmStatic
        @Throws(NotFoundException::class)
        fun warpImage(image: BitMatrix, dimensionX: Int, dimensionY: Int, transform: PerspectiveTransform): BitMatrix {
            // A zero or negative size leaves no grid to sample, so it is reported as
            // NotFoundException like every other failure here.
            if (dimensionX <= 0 || dimensionY <= 0) {
                throw NotFoundException.getNotFoundInstance()
            }
            val bits = BitMatrix(dimensionX, dimensionY)
            // Holds one row as interleaved x, y pairs, so a row of dimensionX cells needs twice
            // that many floats.
            val mappedPoints = FloatArray(2 * dimensionX)
            for (y in 0 until dimensionY) {
                val targetY = y + 0.5f
                var x = 0
                while (x < mappedPoints.size) {
                    // Each cell is sampled at its centre: cell 3 of row 2 starts as (3.5, 2.5)
                    // before the transform.
                    mappedPoints[x] = (x / 2) + 0.5f
                    mappedPoints[x + 1] = targetY
                    x += 2
                }
                // Index of the last float. Since offsets are even, stopping the forward walk below
                // it keeps offset + 1 inside the array.
                val max = mappedPoints.size - 1

                // Apply the perspective transform to every point of the row
                transform.transformPoints(mappedPoints)

                // Pull points lying just outside the image back onto its border, from both ends
                val width = image.width
                val height = image.height
                var nudged = true
                var offset = 0
                // Walks in from the left only while points keep needing correction, and a y
                // correction also keeps it going. The first point found fully inside stops the
                // walk, so interior points are checked only when sampled below.
                while (offset < max && nudged) {
                    val ix = mappedPoints[offset].toInt()
                    val iy = mappedPoints[offset + 1].toInt()
                    // A point more than one pixel outside means the transform has left the image,
                    // so the whole sample fails. An x of -1 or width, or a y of -1 or height, is
                    // treated as rounding and clamped to the nearest edge pixel.
                    if (ix < -1 || ix > width || iy < -1 || iy > height) throw NotFoundException.getNotFoundInstance()
                    if (ix == -1) {
                        mappedPoints[offset] = 0.0f
                        nudged = true
                    } else if (ix != width) {
                        nudged = false
                    } else {
                        mappedPoints[offset] = (width - 1).toFloat()
                        nudged = true
                    }
                    if (iy == -1) {
                        mappedPoints[offset + 1] = 0.0f
                        nudged = true
                    } else if (iy == height) {
                        mappedPoints[offset + 1] = (height - 1).toFloat()
                        nudged = true
                    }
                    offset += 2
                }
                nudged = true
                // The same correction from the right end, since the transform can push either end
                // of the row outside.
                offset = mappedPoints.size - 2
                while (offset >= 0 && nudged) {
                    val ix = mappedPoints[offset].toInt()
                    val iy = mappedPoints[offset + 1].toInt()
                    if (ix < -1 || ix > width || iy < -1 || iy > height) throw NotFoundException.getNotFoundInstance()
                    if (ix == -1) {
                        mappedPoints[offset] = 0.0f
                        nudged = true
                    } else if (ix != width) {
                        nudged = false
                    } else {
                        mappedPoints[offset] = (width - 1).toFloat()
                        nudged = true
                    }
                    if (iy == -1) {
                        mappedPoints[offset + 1] = 0.0f
                        nudged = true
                    } else if (iy == height) {
                        mappedPoints[offset + 1] = (height - 1).toFloat()
                        nudged = true
                    }
                    offset -= 2
                }

                var sx = 0
                while (sx < mappedPoints.size) {
                    try {
                        // Any point still outside after clamping makes get throw, which is turned
                        // into NotFoundException. A set pixel marks cell sx / 2 of row y.
                        if (image.get(mappedPoints[sx].toInt(), mappedPoints[sx + 1].toInt())) {
                            bits.set(sx / 2, y)
                        }
                    } catch (e: ArrayIndexOutOfBoundsException) {
                        throw NotFoundException.getNotFoundInstance()
                    }
                    sx += 2
                }
            }
            return bits
        }

        // Gives four-digit numbers from 1000 to 9999, since the upper bound of nextInt is
        // exclusive.
        @JvmStatic
        fun randomNumberString(): String = Random.nextInt(1000, 10000).toString()

        @JvmStatic
        fun findSubstringRanges(s: String, query: String): List<IntArray> {
            // Guards against an empty needle, for which indexOf would match at every step without
            // advancing.
            if (s.isEmpty() || query.isEmpty()) return emptyList()
            val searchStringToLowerCase = s.lowercase(Locale.ROOT)
            val queryToLowerCase = query.lowercase(Locale.ROOT)
            val matchRangeList = ArrayList<IntArray>()
            val queryLength = searchStringToLowerCase.length
            var startIndex = 0
            while (true) {
                // Looks for s inside query, both lowercased. startIndex jumps past each hit, so
                // matches never overlap: s "ab" in query "xabab" gives [1,3] and [3,5].
                val foundIndex = queryToLowerCase.indexOf(searchStringToLowerCase, startIndex)
                if (foundIndex == -1) break
                startIndex = foundIndex + queryLength
                matchRangeList.add(intArrayOf(foundIndex, startIndex))
            }
            // Direct hits win; the segmented fallbacks below run only when there were none.
            if (matchRangeList.isNotEmpty()) {
                return matchRangeList
            }
            // No direct hit: retry with the segmented words of the query
            val queryPattern = Pattern.compile("")
            if (!queryPattern.matcher(query).find()) {
                return emptyList()
            }
            // Segment splits the query into words and spaces inside each word are dropped.
            // findMatchRanges then searches the joined words and accepts only hits that start at a
            // word boundary.
            val queryTokens = Segment.getInstance().segment(query)
            val queryWords = ArrayList<String>(queryTokens.size)
            for (queryToken in queryTokens) queryWords.add(queryToken.replace(" ", ""))
            val matchRangesFromQueryWords = findMatchRanges(s, queryWords, queryTokens, query)
            if (matchRangesFromQueryWords.isNotEmpty()) {
                return matchRangesFromQueryWords
            }
            // Last attempt with the first character of every word
            val queryTokenStarts = ArrayList<String>(queryTokens.size)
            for (queryToken in queryTokens) {
                val queryTokenStart = queryToken.trim().toString()
                queryTokenStarts.add(if (queryTokenStart.isNotEmpty()) queryTokenStart.substring(0, 1) else "")
            }
            return findMatchRanges(s, queryTokenStarts, queryTokens, query)
        }

        /**
         * Creates a source that reads from the socket and is guarded by a socket timeout.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun createSource(socket: Socket): Source {
            return socket.source()
        }

        /**
         * Creates a sink that writes to the socket and is guarded by a socket timeout.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun createSink(socket: Socket): Sink {
            return socket.sink()
        }

        /**
         * Returns the canonical form of this host name: lowercase ASCII for host names and the
         * compressed textual form for IPv6 addresses, or null if the host is invalid.
         */
        @JvmStatic
        fun canonicalizeHost(host: String): String? {
            // A colon can only appear in an IPv6 literal, so such hosts take the address path and
            // never reach IDN.
            if (host.contains(":")) {
                // Host name contains colons. Might be an IPv6 address.
                val inetAddress = (if (host.startsWith("[") && host.endsWith("]")) {
                    // For "[::1]" only the text between the brackets is parsed.
                    decodeIpv6(1, host.length - 1, host)
                } else {
                    decodeIpv6(0, host.length, host)
                }) ?: return null
                val address = inetAddress.address
                // A 16-byte result is written in compressed form. InetAddress.getByAddress returns
                // a 4-byte address for IPv4-mapped input, and that case falls through to the
                // dotted form below.
                if (address.size == 16) {
                    // Find the longest run of zero groups, which is written as "::"
                    var longestRunOffset = -1
                    var longestRunLength = 0
                    var i = 0
                    while (i < address.size) {
                        val runStart = i
                        // Each step consumes one two-byte group while both of its bytes are zero.
                        while (i < 16 && address[i].toInt() == 0 && address[i + 1].toInt() == 0) {
                            i += 2
                        }
                        val runLength = i - runStart
                        // Only runs of at least two groups (4 bytes) are compressed, and the
                        // strict comparison keeps the first of equally long runs. For
                        // 2001:db8:0:0:1:0:0:0 the later three-group run wins, giving
                        // "2001:db8:0:0:1::".
                        if (runLength > longestRunLength && runLength >= 4) {
                            longestRunOffset = runStart
                            longestRunLength = runLength
                        }
                        // Steps over the group that ended the run.
                        i += 2
                    }
                    val result = Buffer()
                    i = 0
                    while (i < address.size) {
                        // The run adds one colon, and the other colon comes from the next group's
                        // separator. A run at the end gets its second colon here, so the output is
                        // "1::" rather than "1:". For ::1 the run writes ":" and the group "1"
                        // adds its own ":" prefix.
                        if (i == longestRunOffset) {
                            result.writeByte(':'.code)
                            i += longestRunLength
                            if (i == 16) result.writeByte(':'.code)
                        } else {
                            if (i > 0) result.writeByte(':'.code)
                            val group = (address[i].toInt() and 0xff) shl 8 or (address[i + 1].toInt() and 0xff)
                            // Prints hex without leading zeros, so 0x0db8 appears as db8.
                            result.writeHexadecimalUnsignedLong(group.toLong())
                            i += 2
                        }
                    }
                    return result.readUtf8()
                }
                if (address.size != 4) {
                    throw AssertionError("Invalid IPv6 address: '$host'")
                }
                return inetAddress.hostAddress
            }
            try {
                // IDN.toASCII converts international names to ASCII and throws
                // IllegalArgumentException for names it cannot convert, which becomes null.
                // Locale.US keeps the lowercasing free of locale-specific case rules.
                val result = IDN.toASCII(host).lowercase(Locale.US)
                if (result.isEmpty()) {
                    return null
                }
                // Control characters and anything outside printable ASCII make the host invalid.
                for (c in result) {
                    if (c.code <= 31 || c.code >= 127 || "".indexOf(c) != -1) {
                        return null
                    }
                }
                return result
            } catch (e: IllegalArgumentException) {
                return null
            }
        }

        @JvmStatic
        fun decodeIpv6(pos: Int, limit: Int, input: String): InetAddress? {
            var pos = pos
            val address = ByteArray(16)
            var b = 0
            var compress = -1
            var groupOffset = -1

            while (pos < limit) {
                // Sixteen bytes are already filled, so another group would be a ninth.
                if (b == address.size) return null // Too many groups.

                // Read a delimiter.
                if (pos + 2 <= limit && input.startsWith("::", pos)) {
                    // Compression "::" delimiter.
                    if (compress != -1) return null // Multiple '::'
                    pos += 2
                    // The "::" stands for at least one zero group, so two zero bytes are reserved
                    // and compress marks where the bytes after the gap begin. For "1::" parsing
                    // ends right here.
                    b += 2
                    compress = b
                    if (pos == limit) break
                } else if (b != 0) {
                    // Group separator ":" delimiter.
                    if (input.startsWith(":", pos)) {
                        pos++
                    } else if (input.startsWith(".", pos)) {
                        // Rewind to the beginning of the previous group and parse it as an IPv4 suffix.
                        var ipv4Offset = b - 2
                        var ipv4Pos = groupOffset
                        while (ipv4Pos < limit) {
                            if (ipv4Offset == 16) return null
                            // Every octet except the first must follow a dot.
                            if (ipv4Offset != b - 2) {
                                if (input[ipv4Pos] != '.') return null
                                ipv4Pos++
                            }
                            var value = 0
                            val digitsStart = ipv4Pos
                            while (ipv4Pos < limit) {
                                val c = input[ipv4Pos]
                                if (c < '0' || c > '9') break
                                // A digit after a leading 0 is rejected, so "01" fails while a
                                // lone "0" passes.
                                if (value == 0 && digitsStart != ipv4Pos) return null // Leading '0'.
                                value = value * 10 + (c - '0')
                                if (value > 255) return null
                                ipv4Pos++
                            }
                            if (ipv4Pos - digitsStart == 0) return null // No digits.
                            address[ipv4Offset++] = value.toByte()
                        }
                        // Exactly four octets are required: "1.2.3" stops at b + 1 and returns
                        // null.
                        if (ipv4Offset != b + 2) return null // Not exactly four bytes.
                        b += 2
                        break
                    } else {
                        return null // Wrong delimiter.
                    }
                }

                // Read a group, one to four hex digits.
                var value = 0
                groupOffset = pos
                while (pos < limit) {
                    // parseHexDigit returns -1 for a non-hex char, which ends the group.
                    val hexDigit = input[pos].parseHexDigit()
                    if (hexDigit == -1) break
                    value = value shl 4 or hexDigit
                    pos++
                }
                val groupLength = pos - groupOffset
                // More than four hex digits cannot fit a 16-bit group. Zero digits means a
                // trailing ':' or a bad char where a group should start.
                if (groupLength == 0 || groupLength > 4) return null // Group is the wrong size.

                address[b++] = (value.ushr(8) and 0xff).toByte()
                address[b++] = (value and 0xff).toByte()
            }

            // If compression happened, move the bytes to the right place in the address.
            if (b != address.size) {
                if (compress == -1) return null // Address didn't have compression or enough groups.
                System.arraycopy(address, compress, address, address.size - (b - compress), b - compress)
                Arrays.fill(address, compress, compress + (address.size - b), 0.toByte())
            }
            return InetAddress.getByAddress(address)
        }

        @JvmStatic
        fun generateOtp(dynamicPassword: DynamicPassword): String = try {
            if (dynamicPassword.type == 2) generateSteamCode(dynamicPassword)
            else generateTotp(dynamicPassword)
        } catch (e: Exception) {
            Base64XorCodec.decodeString("")
        }

        @JvmStatic
        @Throws(IOException::class, InvalidKeyException::class, NoSuchAlgorithmException::class)
        fun generateSteamCode(password: DynamicPassword): String {
            // Each code char is one base-26 digit of the truncated hash, taken from these 26
            // chars.
            val codePoints = "23456789BCDFGHJKMNPQRTVWXY"
            val seed: ByteArray = Base32Codec.decode(password.secret.uppercase(Locale.ROOT))
            // The counter advances every 30 seconds, no matter what the password's own period is.
            val t = System.currentTimeMillis() / 1000 / 30

            // Big-endian counter bytes
            val timeBytes = ByteArray(8)
            // Big-endian order: byte 7 holds the lowest 8 bits of t and byte 0 the highest.
            for (i in 7 downTo 0) {
                timeBytes[i] = (t ushr (7 - i) * 8).toByte()
            }

            val mac = Mac.getInstance("HmacSHA1")
            mac.init(SecretKeySpec(seed, "HmacSHA1"))
            val hash = mac.doFinal(timeBytes)

            // The low nibble of the last hash byte (0..15) picks where four bytes are read; 15 + 3
            // stays inside the 20-byte SHA-1 output. Masking the top byte with 0x7f keeps the
            // value non-negative.
            val offset = hash.last().toInt() and 0xf
            var fullCode = ((hash[offset].toInt() and 0x7f) shl 24) or
                    ((hash[offset + 1].toInt() and 0xff) shl 16) or
                    ((hash[offset + 2].toInt() and 0xff) shl 8) or
                    (hash[offset + 3].toInt() and 0xff)

            val verboseCode = CharArray(5)
            // Fills from the right, so verboseCode[4] gets fullCode % 26, the least significant
            // digit. Only the low five base-26 digits of the value are used.
            for (i in 4 downTo 0) {
                verboseCode[i] = codePoints[fullCode % codePoints.length]
                fullCode /= codePoints.length
            }

            // Joins the five chars with spaces, and reversed then flips the whole string, so "B C
            // D F G" becomes "G F D C B".
            val code = verboseCode.joinToString(" ")
            return code.reversed()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getHandshake(session: SSLSession): Handshake {
            // A session with no cipher suite or protocol fails checkNotNull with
            // IllegalStateException, not IOException.
            val cipherSuite = checkNotNull(session.cipherSuite) { "cipherSuite == null" }

            // The NULL suites mean nothing was negotiated, so there is no handshake to describe.
            if (cipherSuite == "TLS_NULL_WITH_NULL_NULL" || cipherSuite == "SSL_NULL_WITH_NULL_NULL") {
                throw IOException("cipherSuite == $cipherSuite")
            }

            val cipherSpec = CipherSuite.forJavaName(cipherSuite)

            val tlsVersionString = checkNotNull(session.protocol) { "tlsVersion == null" }
            if ("NONE" == tlsVersionString) {
                throw IOException("tlsVersion == NONE")
            }
            val tlsVersion = TlsVersion.forJavaName(tlsVersionString)

            // An unverified peer has no certificates to report, so the exception becomes an empty
            // list instead of failing the call.
            val peerCertificates: List<Certificate> = try {
                val certificates = session.peerCertificates
                if (certificates != null) immutableListOf(*certificates) else emptyList()
            } catch (e: SSLPeerUnverifiedException) {
                emptyList()
            }

            // When this side sent no certificates, localCertificates is null and an empty list is
            // used.
            val localCertificates = session.localCertificates
            return Handshake.get(
                tlsVersion,
                cipherSpec,
                peerCertificates,
                if (localCertificates != null) immutableListOf(*localCertificates) else emptyList()
            )
        }

        @JvmStatic
        fun generateTotp(password: DynamicPassword): String {
            val key = Base32Codec.decode(password.secret.uppercase(Locale.ROOT))
            val timeStep = password.period
            val timeStepUnit = TimeUnit.SECONDS
            val digits = password.digits
            val algorithm = password.algorithm
            // 1 = SHA1, 2 = SHA256, 3 = SHA512
            val hmacAlgorithm = if (algorithm == Base64XorCodec.decodeString("")) {
                3
            } else if (algorithm == Base64XorCodec.decodeString("")) {
                2
            } else {
                1
            }
            // Zero digits passes this check and yields an empty code below.
            if (digits < 0) {
                throw IllegalArgumentException("Number of code digits must be positive.")
            }
            var counter = 0L
            if (timeStep < 0L) {
                throw IllegalArgumentException("Time step must have a positive value.")
            }
            val currentTimeMillis = System.currentTimeMillis()
            // The counter is the number of whole periods since the epoch. With a 30-second period
            // and 59,999 ms it is 1, and a zero period leaves it at 0.
            if (timeStep != 0L) {
                counter = floor(currentTimeMillis.toDouble() / TimeUnit.MILLISECONDS.convert(timeStep, timeStepUnit)).toLong()
            }
            val code: String = if (digits <= 0) {
                ""
            } else {
                // putLong at index 0 writes the counter big-endian into the 8 bytes that get
                // signed.
                val buffer = ByteBuffer.allocate(8).putLong(0, counter)
                val algorithmName = when (hmacAlgorithm) {
                    1 -> "HmacSHA1"
                    2 -> "HmacSHA256"
                    3 -> "HmacSHA512"
                    else -> throw NullPointerException()
                }
                val mac = Mac.getInstance(algorithmName)
                mac.init(SecretKeySpec(key, "RAW"))
                val hash = mac.doFinal(buffer.array())
                // The low nibble of the last hash byte picks a 4-byte window. Clearing the top bit
                // of its first byte makes getInt non-negative.
                val offset = (hash.last().toInt() and 0xf).toByte()
                val truncated = ByteBuffer.allocate(4)
                for (i in 0 until 4) {
                    truncated.put(i, hash[i + offset])
                }
                truncated.put(0, (truncated.get(0).toInt() and 0x7f).toByte())
                // The remainder keeps the last digits decimal places and is padded with leading
                // zeros: 1234 with 6 digits becomes "001234", returned as "0 0 1 2 3 4".
                val value = (truncated.getInt() % 10.0.pow(digits).toInt()).toString()
                value.padStart(digits, '0')
            }
            return code.toList().joinToString(" ")
        }

        @JvmStatic
        fun deleteRecursively(file: File) {
            // Children are removed first because File.delete does not remove a non-empty
            // directory. listFiles gives null on an I/O error, and no delete result is checked.
            if (file.isDirectory) {
                val files = file.listFiles()
                if (files != null) {
                    for (child in files) {
                        deleteRecursively(child)
                    }
                }
            }
            file.delete()
        }

        @JvmStatic
        fun formatDurationShort(value: Long): String {
            // Rounds half away from zero to whole thousands, millions or billions, choosing the
            // scale by magnitude. 999,499 gives 999 at the thousands scale, while 999,500 already
            // rounds to 1 at the millions scale; -1,500 gives -2.
            val text = if (value <= -999500000L) {
                ((value - 500000000) / 1000000000).toString() + ""
            } else if (value <= -999500L) {
                ((value - 500000) / 1000000).toString() + ""
            } else if (value <= 0L) {
                ((value - 500) / 1000).toString() + ""
            } else if (value < 999500L) {
                ((value + 500) / 1000).toString() + ""
            } else if (value < 999500000L) {
                ((value + 500000) / 1000000).toString() + ""
            } else {
                ((value + 500000000) / 1000000000).toString() + ""
            }
            return String.format("", text)
        }

        @JvmStatic
        fun findCameraId(cameraId: Int): Int {
            val numCameras = Camera.getNumberOfCameras()
            // With no camera at all the result is -1, whatever was asked.
            if (numCameras == 0) {
                Log.w("", "No cameras!")
                return -1
            }

            // A negative id means no preference, so the first back-facing camera is searched for.
            val explicitRequest = cameraId >= 0

            var index = cameraId
            if (!explicitRequest) {
                // Pick the first back-facing camera
                index = 0
                while (index < numCameras) {
                    val cameraInfo = Camera.CameraInfo()
                    Camera.getCameraInfo(index, cameraInfo)
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        break
                    }
                    index++
                }
            }

            // An explicit id at or past the camera count is refused with -1. With no preference
            // and no back-facing camera, camera 0 is used.
            return if (index < numCameras) {
                index
            } else if (explicitRequest) {
                -1
            } else {
                0
            }
        }

        @JvmStatic
        fun intersectRangeLists(queryTokens: ArrayList<String>, searchString: String): List<IntArray> {
            var relevantMatchRanges: List<IntArray> = emptyList()
            for (searchToken in queryTokens) {
                var matchRanges = findSubstringRanges(searchToken, searchString)
                if (matchRanges.isNotEmpty()) {
                    if (relevantMatchRanges.isNotEmpty()) {
                        if (matchRanges.isEmpty()) {
                            continue
                        }
                        val combinedMatchList = relevantMatchRanges + matchRanges
                        // Sort by start index so that overlapping ranges are adjacent
                        val sortedRanges = combinedMatchList.sortedWith(compareBy<IntArray> { it[0] })
                        val normalizedList = ArrayList<IntArray>()
                        // Copies are added so that widening lastPair does not alter the arrays
                        // held by the earlier lists.
                        normalizedList.add(sortedRanges[0].clone())
                        for (i in 1 until sortedRanges.size) {
                            val currentPair = sortedRanges[i]
                            val lastPair = normalizedList.last()
                            // Merge ranges that touch or overlap
                            if (currentPair[0] <= lastPair[1]) {
                                lastPair[1] = max(lastPair[1], currentPair[1])
                            } else {
                                normalizedList.add(currentPair.clone())
                            }
                        }
                        matchRanges = normalizedList
                    }
                    relevantMatchRanges = matchRanges
                }
            }
            return relevantMatchRanges
        }

        // Missing or non-numeric text gives 1.
        @JvmStatic
        fun getSavedType(): Int = getString("\u0430\u0456\u0441BksTc0WF", "1").toIntOrNull() ?: 1

        @JvmStatic
        fun getString(key: String, defaultValue: String): String =
            MMKV.defaultMMKV().decodeString(Base64XorCodec.decodeString(key), defaultValue) ?: defaultValue

        @JvmStatic
        fun durationOf(value: Int, unit: DurationUnit): Duration = value.toDuration(unit)

        @JvmStatic
        fun getOrCreateDeviceId(): String {
            // Generated once and then stored, so later calls return the same text, shaped like
            // "1234-5678-9012" from three randomNumberString values.
            var cached = getString("\u0430\u0456\u0441BksTc0WE", "")
            if (cached.isEmpty()) {
                cached = "${randomNumberString()}-${randomNumberString()}-${randomNumberString()}"
                putString("\u0430\u0456\u0441BksTc0WE", cached)
            }
            return cached
        }

        @JvmStatic
        fun getSavedLastLogin(): Long = getString("", "0").toLongOrNull() ?: 0L

        @JvmStatic
        fun shouldRefreshSession(): Boolean {
            val lastAuth = getString("", "0").toLongOrNull() ?: 0L
            // A missing, unparsable or non-positive time never asks for a refresh.
            if (lastAuth <= 0L) return false
            val type = getString("", "1").toIntOrNull() ?: 1
            val elapsed = System.currentTimeMillis() - lastAuth
            // Thirty days in milliseconds. Type 2 allows 90 days, type 3 allows 180, and any other
            // type 30, so 31 days since the stored time is over the limit only for the default
            // type.
            val month = durationOf(30, DurationUnit.DAYS).inWholeMilliseconds
            val threshold = when (type) {
                2 -> month * 3
                3 -> month * 6
                else -> month
            }
            return elapsed > threshold
        }

        @JvmStatic
        fun showHomeDialog(page: BasePage) {
            val options = ConfirmDialog2(page)
            options.title = page.getDecodedString(R.string.home_page_051)
            options.sureText = page.getDecodedString(R.string.home_page_052)
            options.onSure = PageAction(page, 2)
            options.cancelText = page.getDecodedString(R.string.dialog_010)
            options.cancelable = false
            DialogAnimator.showDefault(options)
        }

        @JvmStatic
        fun ensureDirectory(file: File) {
            if (!file.exists()) {
                file.mkdirs()
            }
            // A plain file at the path makes mkdirs fail, so it is deleted and the directory is
            // created in its place. Neither call's result is checked.
            if (file.isFile) {
                file.delete()
                file.mkdirs()
            }
        }

        @JvmStatic
        fun buildTimestampedName(i: Int): String = "${Base64XorCodec.decodeString("")}${SimpleDateFormat("", Locale.getDefault()).format(Date(System.currentTimeMillis()))}${Base64XorCodec.decodeString("")}$i${Base64XorCodec.decodeString("")}"

        @JvmStatic
        fun buildTimestampedTag(i: Int): String = "${Base64XorCodec.decodeString("")}${SimpleDateFormat("", Locale.getDefault()).format(Date(System.currentTimeMillis()))}${Base64XorCodec.decodeString("")}$i${Base64XorCodec.decodeString("")}"

        /**
         * Returns the index of the first character in [startIndex, limit) that is a date
         * character (or, when the flag is set, that is not one), or [limit] if there is none.
         */
        @JvmStatic
        fun indexOfFirstUrlChar(
            value: String,
            startIndex: Int,
            limit: Int,
            hasSurrogates: Boolean
        ): Int {
            for (i in startIndex until limit) {
                val c = value[i]
                // Counts as a date character: a control char other than tab, DEL and above, an
                // ASCII digit or letter, or ':'. With the flag false, "  12" from 0 returns 2;
                // with it true the same call returns 0.
                val dateCharacter = (c < ' ' && c != '\t') ||
                        c >= '\u007f' ||
                        c in '0'..'9' ||
                        c in 'a'..'z' ||
                        c in 'A'..'Z' ||
                        c == ':'
                if (dateCharacter == !hasSurrogates) {
                    return i
                }
            }
            return limit
        }

        @JvmStatic
        fun buildTimestampedFileName(i: Int): String = "${Base64XorCodec.decodeString("")}${SimpleDateFormat("", Locale.getDefault()).format(Date(System.currentTimeMillis()))}${Base64XorCodec.decodeString("")}$i${Base64XorCodec.decodeString("")}"

        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) {
            // Only the upper bound is checked, and toIndex equal to size passes, as for an
            // exclusive end.
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        @JvmStatic
        fun applyBackgroundAttributes(view: View, attrs: AttributeSet) {
            // The getter indices are positions in AttrIds.fiveAttrs. All values are read before
            // recycle, since the TypedArray must not be used afterwards.
            val typedArray = view.context.obtainStyledAttributes(attrs, AttrIds.fiveAttrs)
            val cornerRadius = typedArray.getDimension(4, 0.0f)
            val strokeWidth = typedArray.getDimension(3, 0.0f)
            val strokeColor = typedArray.getColor(0, 0)
            val dashWidth = typedArray.getDimension(2, 0.0f)
            val dashGap = typedArray.getDimension(1, 0.0f)
            typedArray.recycle()

            // Reuse the existing GradientDrawable or create one keeping the plain background color
            val gradientDrawable: GradientDrawable
            // An existing GradientDrawable is changed in place. A ColorDrawable's color is kept as
            // the fill, and any other background is replaced by a transparent fill (color 0).
            if (view.background is GradientDrawable) {
                gradientDrawable = view.background as GradientDrawable
            } else {
                gradientDrawable = GradientDrawable()
                val bgColor = (view.background as? ColorDrawable)?.color ?: 0
                gradientDrawable.setColor(bgColor)
            }
            gradientDrawable.cornerRadius = cornerRadius

            // A zero width sets no stroke, and the dashed form needs both a dash width and a gap
            // above zero.
            if (strokeWidth > 0) {
                if (dashWidth > 0 && dashGap > 0) {
                    gradientDrawable.setStroke(strokeWidth.toInt(), strokeColor, dashWidth, dashGap)
                } else {
                    gradientDrawable.setStroke(strokeWidth.toInt(), strokeColor)
                }
            }

            view.background = gradientDrawable
        }

        @JvmStatic
        fun exportBackupFile(page: BasePage, fileName: String): File {
            // The folder ends up inside the app's files directory and is created if needed; only a
            // File for the name is returned, and the file itself is not created.
            val dir = File(page.getActivity().filesDir, "/ExportBackup")
            ensureDirectory(dir)
            return File(dir, fileName)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun parseProtocol(protocol: String): Protocol {
            // Names must match exactly and are case-sensitive; any other text throws IOException.
            return when {
                protocol == "http/1.0" -> Protocol.HTTP_1_0
                protocol == "http/1.1" -> Protocol.HTTP_1_1
                protocol == "h2_prior_knowledge" -> Protocol.H2_PRIOR_KNOWLEDGE
                protocol == "" -> Protocol.HTTP_2
                protocol == "spdy/3.1" -> Protocol.SPDY_3
                protocol == "quic" -> Protocol.QUIC
                else -> throw IOException("Unexpected protocol: $protocol")
            }
        }

        /**
         * Returns the last element reached from [start] towards [endInclusive] with the given step.
         */
        @JvmStatic
        fun lastElementInProgression(start: Int, endInclusive: Int, step: Int): Int {
            // Subtracts how far endInclusive lies past the last reachable value, using
            // non-negative remainders. Start 0, end 10, step 3 gives 10 - 1 = 9, and start 1 gives
            // 10.
            if (step > 0) {
                return if (start >= endInclusive) endInclusive else endInclusive - ((((endInclusive % step + step) % step - ((start % step + step) % step)) + step) % step)
            } else if (step < 0) {
                // Mirror case for negative steps: start 10, end 0, step -3 gives 0 + 1 = 1, the
                // last of 10, 7, 4, 1.
                return if (start <= endInclusive) endInclusive else endInclusive + (((((start % -step + -step) % -step - (endInclusive % -step + -step) % -step) + -step) % -step))
            } else {
                throw IllegalArgumentException("Step is zero.")
            }
        }
    }
}
