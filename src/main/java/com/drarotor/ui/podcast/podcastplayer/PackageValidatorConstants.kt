/*
 * Decides whether a calling package may connect by comparing the Base64 text of its first signing
 * certificate with the "android" package's certificate and with the certificates read once from an
 * XML resource at construction. isCallerAllowed caches each verdict under the package name,
 * together with the uid it was computed for.
 */
package com.drarotor.ui.podcast.podcastplayer

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.XmlResourceParser
import android.os.Process
import android.util.Base64
import android.util.Log
import androidx.annotation.XmlRes
import org.xmlpull.v1.XmlPullParser

private val TAG = "PackageValidator"

private val ANDROID_PACKAGE = "android"

// Matches whitespace and line breaks
private val whitespaceRegex = "\\s|\\n".toRegex()

/**
 * Decides which apps may browse the podcast media session: this app, the system, apps signed with
 * the platform key, and the packages listed in the allow list XML as
 * <signing_certificate package="...">Base64 certificate</signing_certificate>.
 */
class PackageValidator(context: Context, @XmlRes xmlResId: Int) {

    private val packageManager: PackageManager = context.applicationContext.packageManager

    private val certificateAllowList: Map<String, Set<String>> =
        readAllowList(context.resources.getXml(xmlResId))

    // Computed once; if "android" cannot be found this stays null, and the platform check then
    // never matches.
    private val platformSignature: String? = signatureOf(ANDROID_PACKAGE)

    // Results per package, kept with the uid they were computed for.
    private val callerChecked = mutableMapOf<String, Pair<Int, Boolean>>()

    fun isCallerAllowed(callingPackage: String, callingUid: Int): Boolean {
        // A cached result for a different uid is ignored and replaced below, so that package gets
        // checked again.
        callerChecked[callingPackage]?.let { (uid, allowed) ->
            if (uid == callingUid) return allowed
        }
        val signature = signatureOf(callingPackage)
        // The two uid checks need no signature, so a package whose certificate cannot be read can
        // still pass here.
        val allowed = callingUid == Process.myUid() ||
                callingUid == Process.SYSTEM_UID ||
                (signature != null && signature == platformSignature) ||
                (signature != null && certificateAllowList[callingPackage]?.contains(signature) == true)
        if (!allowed) {
            Log.i(TAG, "Caller $callingPackage ($callingUid) is not in the allow list")
        }
        // Denials are cached too, so a repeat call from the same uid returns false without another
        // lookup.
        callerChecked[callingPackage] = Pair(callingUid, allowed)
        return allowed
    }

    private fun readAllowList(parser: XmlResourceParser): Map<String, Set<String>> {
        val allowList = mutableMapOf<String, MutableSet<String>>()
        var packageName: String? = null
        var event = parser.next()
        while (event != XmlPullParser.END_DOCUMENT) {
            when (event) {
                // Any other start tag clears the name, so only text directly inside a
                // signing_certificate element is recorded.
                XmlPullParser.START_TAG -> packageName =
                    if (parser.name == "signing_certificate") parser.getAttributeValue(null, "package") else null
                XmlPullParser.TEXT -> packageName?.let {
                    // Stripping whitespace lets a certificate wrapped over several XML lines equal
                    // the NO_WRAP string from signatureOf; duplicate entries merge in the set.
                    allowList.getOrPut(it) { mutableSetOf() }.add(parser.text.replace(whitespaceRegex, ""))
                }
                XmlPullParser.END_TAG -> packageName = null
            }
            event = parser.next()
        }
        parser.close()
        return allowList
    }

    @Suppress("DEPRECATION")
    private fun signatureOf(packageName: String): String? = try {
        // Only the first signature is compared.
        packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            .signatures?.firstOrNull()
            ?.let { Base64.encodeToString(it.toByteArray(), Base64.NO_WRAP) }
    } catch (e: PackageManager.NameNotFoundException) {
        // An unknown package yields null, which fails both signature checks.
        null
    }
}
