/*
 * Text view that loads localized strings by key and turns a small bracket markup ([b], [i], [u],
 * [h], [url href=...], [uri href=...]) into styled and clickable spans. Text set through key,
 * setKey or setText reaches the overridden setText. That override runs format on the raw string,
 * optionally passes the result through Iconics, and keeps the raw string so it can be formatted
 * again when the decoration or saved state changes. The key and params are kept so that a
 * LocaleUpdateEvent, received while the view is attached to a window, reloads the text in the new
 * locale.
 */
package com.fenneto.app.view.uwtext

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.MetricAffectingSpan
import android.text.style.StrikethroughSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.util.Pair
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.mikepenz.iconics.Iconics
import com.fenneto.app.HomeActivity
import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.events.LocaleUpdateEvent
import com.fenneto.app.fragment.WebviewHomeFragment
import com.fenneto.app.helpers.DeeplinkHelper
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.navigation.BasePathHandler
import com.fenneto.app.navigation.Navigation

import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.Locale
import java.util.regex.Pattern

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UWTextView : AppCompatTextView {
    /**
     * Raw input of the last setText, markup included; format runs on it again when the decoration
     * or saved state is reapplied.
     */
    private var unformattedString: String? = null
    /**
     * Null means no whole-text decoration; otherwise format spans the entire cleaned string with
     * it.
     */
    private var textDecoration: TextDecoration? = null
    /**
     * Setting the key loads its string without parameters, or clears the text on null; either way
     * the text still passes through the formatting override.
     */
    var key: String? = null
        set(key) {
            field = key
            super.setText(if (key != null) UWText.get(key) else "")
        }
    /**
     * Parameters from the last setKey call, kept so a locale change can rebuild the same string.
     */
    private var params: Array<String>? = null
    // Whether icon codes in the text are rendered through Iconics.
    private var parseIcons: Boolean = false
    /**
     * Stores the decoration and reformats the raw string, falling back to the displayed text when
     * no raw string has been stored yet.
     */
    private fun setTextDecoration(value: TextDecoration) {
        textDecoration = value
        setText(unformattedString ?: text?.toString())
    }

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr) {
        init(context, attrs)
    }

    /**
     * Captures the raw string before the superclass restores its saved text, because that restore
     * can replace unformattedString with tag-free text; setting it afterwards rebuilds the spans
     * from the markup.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        val tempText = unformattedString
        super.onRestoreInstanceState(state)
        setText(tempText)
    }

    override fun setText(text: CharSequence?, type: BufferType) {
        val inputText = text?.toString() ?: ""
        // Iconics is skipped in the layout editor, and unless it is enabled through the view's
        // attribute.
        if (!isInEditMode && parseIcons) {
            super.setText(Iconics.Builder().on(format(inputText) as Spanned).build(), type)
        } else {
            super.setText(format(inputText), type)
        }
        unformattedString = inputText
    }

    /**
     * Strips recognized tags and turns each pair into a span over the text between them. Opening
     * and closing tags are not told apart: for each tag name, one occurrence opens a match and the
     * next one closes it, so [b]x[b] acts like [b]x[/b]. Each round removes the first remaining
     * tag and searches again from the start, so every recorded position is already in the
     * coordinates of the final cleaned text.
     */
    fun format(input: String): SpannableString {
        val tags = arrayOf("h", "b", "i", "u", "uri", "url")
        val attributes = arrayOf("href")
        val tagNames = TextUtils.join("|", tags)
        val attNames = TextUtils.join("|", attributes)
        // Matches [tag], [/tag] and [tag href='...'] with single or double quotes; group 2 is the
        // tag name, group 3 the attribute name and group 4 its value.
        val pattern = Pattern.compile("(\\[/?(" + tagNames + ")(?: (" + attNames + ")=['\"]([^'\"]*)['\"])?\\])",
                Pattern.CASE_INSENSITIVE)
        val map = HashMap<String, ArrayList<BBCodeMatch>>()
        for (tagType in tags) {
            map[tagType] = ArrayList()
        }
        var matcher = pattern.matcher(input)
        var cleanInput = input
        // Caps the loop at 100 tags; any tags after that stay in the text as literal characters.
        var guard = 0
        while (matcher.find() && guard < 100) {
            val match = matcher.group(2).toLowerCase(Locale.ROOT)
            val list = map[match]!!
            // Example: for "a [b]bold[/b] c", [b] is found at 2 and opens a match. After its
            // removal, "a bold[/b] c" yields [/b] at 6, which closes it, so the span covers 2 to
            // 6, "bold".
            if (list.size == 0 || list[list.size - 1].end != -1) {
                list.add(
                        BBCodeMatch(
                                match,
                                matcher.start(),
                                matcher.group(3),
                                matcher.group(4)
                        )
                )
            } else {
                list[list.size - 1].end = matcher.start()
            }
            // Removes the same tag the matcher just found, since both search case-insensitively
            // from the start of cleanInput.
            cleanInput = Regex(pattern.pattern(), RegexOption.IGNORE_CASE).replaceFirst(cleanInput, "")
            matcher = pattern.matcher(cleanInput)
            guard++
        }
        val string = SpannableString(cleanInput)
        // Spans are added per tag type in HashMap order; overlapping or nested ranges of different
        // tags each get their own span.
        for ((_, value) in map) {
            for (ii in value.indices) {
                val bbCodeMatch = value[ii]
                var cs: CharacterStyle? = null
                when (bbCodeMatch.type) {
                    "b" -> {
                        // Derives the bold variant from the view's current typeface.
                        val boldTypeface = Typeface.create(typeface, Typeface.BOLD)
                        cs = CustomTypefaceSpan(boldTypeface)
                    }
                    "i" -> {
                        val italicTypeface = Typeface.create(typeface, Typeface.ITALIC)
                        cs = CustomTypefaceSpan(italicTypeface)
                    }
                    "h" -> {
                        val color = ContextCompat.getColor(context, R.color.uw_teal)
                        cs = ForegroundColorSpan(color)
                    }
                    "u" -> {
                        cs = UnderlineSpan()
                    }
                    "url" -> {
                        // The link movement method is set as soon as a url tag appears, even if no
                        // span is created for it, so clickable spans receive touches.
                        movementMethod = LinkMovementMethod.getInstance()
                        // Only an attribute written exactly as lowercase href yields a link; the
                        // regex accepts any case, so HREF leaves the text unlinked.
                        if (bbCodeMatch.attribute != null && bbCodeMatch.value != null && bbCodeMatch.attribute == "href") {
                            cs = object : ClickableSpan() {
                                private var mUrlString: String? = null
                                fun setUrl(urlString: String): ClickableSpan {
                                    mUrlString = urlString
                                    return this
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.linkColor = ResourcesCompat.getColor(
                                            this@UWTextView.resources,
                                            R.color.uw_teal,
                                            null
                                    )
                                    super.updateDrawState(ds)
                                }

                                // Opens the URL in a web view fragment pushed onto the
                                // HomeActivity stack; in any other host the click does nothing.
                                override fun onClick(widget: View) {
                                    if (widget.context is HomeActivity) {
                                        NavigationHelper
                                                .pushStackGoTo(
                                                        widget.context as HomeActivity,
                                                        WebviewHomeFragment.getInstance("", mUrlString)
                                                )
                                    }
                                }
                            }.setUrl(bbCodeMatch.value)
                        }
                    }
                    "uri" -> {
                        movementMethod = LinkMovementMethod.getInstance()
                        if (bbCodeMatch.attribute != null && bbCodeMatch.value != null && bbCodeMatch.attribute == "href") {
                            cs = object : ClickableSpan() {
                                private lateinit var uri: Uri
                                override fun onClick(widget: View) {
                                    // Clicks from a view not hosted in an Activity are ignored.
                                    val activity = widget.context as? Activity ?: return
                                    val handled = Navigation.navigate(uri, activity)
                                    // When app navigation does not handle the URI, a HomeActivity
                                    // host falls back to the deeplink handler, tagged with the
                                    // chat source.
                                    if (!handled && activity is HomeActivity) {
                                        DeeplinkHelper.openDeeplink(
                                                activity,
                                                Pair.create(
                                                        uri,
                                                        DeeplinkHelper.Source.CHAT_TAG
                                                )
                                        )
                                    }
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.linkColor = ResourcesCompat.getColor(
                                            this@UWTextView.resources,
                                            R.color.uw_teal,
                                            null
                                    )
                                    super.updateDrawState(ds)
                                }

                                fun setUri(uriString: String): ClickableSpan {
                                    // The tag value is used as a path on the app's base URI
                                    // builder rather than parsed as a full URI.
                                    this.uri = BasePathHandler.builder.path(uriString).build()
                                    return this
                                }
                            }.setUri(bbCodeMatch.value)
                        }
                    }
                }
                if (cs != null) {
                    string.setSpan(
                            cs,
                            bbCodeMatch.start,
                            bbCodeMatch.end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
        // The whole-text decoration is applied last, over the cleaned string, on top of any tag
        // spans.
        if (textDecoration != null) {
            when (textDecoration!!) {
                TextDecoration.UNDERLINE -> string.setSpan(
                        UnderlineSpan(),
                        0,
                        string.length,
                        0)
                TextDecoration.STRIKE_THROUGH -> string.setSpan(
                        StrikethroughSpan(),
                        0,
                        string.length,
                        0)
            }
        }
        return string
    }

    /**
     * Assigning key first loads the string without parameters, which the parameterized string then
     * replaces. The copy keeps later changes to a passed array out of the stored params.
     */
    fun setKey(key: String?, vararg params: String) {
        this.key = key
        this.params = Arrays.copyOf(params, params.size)
        if (key != null) {
            super.setText(UWText.get(key, *params))
        } else {
            super.setText("")
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The check keeps a view that is attached again without a detach in between from
        // registering a second time, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread because it sets text. It rebuilds the string for the new locale
     * from the stored key and params, and leaves text that was not set by key unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocaleUpdateEvent(event: LocaleUpdateEvent?) {
        val key = this.key
        if (key != null) {
            setText(UWText.get(key, *params.orEmpty()))
        }
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            // Attribute indices 0, 1 and 2 are read as the key, the icon flag and the decoration.
            val a = context.theme.obtainStyledAttributes(attrs, R.styleable.UWTextView, 0, 0)
            if (a != null) {
                // Read before the text is set, so the first formatting already honors it.
                parseIcons = a.getBoolean(1, false)
                val key = a.getString(0)
                if (key != null && key != "") {
                    this.key = key
                    if (!isInEditMode) {
                        setText(UWText.get(key))
                    } else {
                        // In the layout editor the raw key is shown instead of a lookup.
                        setText(key)
                    }
                }
                val decorationTypeEnum = a.getInt(2, -1)
                if (decorationTypeEnum >= 0) {
                    // The integer is an ordinal into TextDecoration, so 0 is STRIKE_THROUGH and 1
                    // is UNDERLINE; the default of -1 means none.
                    setTextDecoration(TextDecoration.values()[decorationTypeEnum])
                }
                a.recycle()
            }
        }
    }

    /**
     * Applies a typeface to both measuring and drawing, so line metrics match what is drawn.
     */
    private inner class CustomTypefaceSpan(private val mTypeface: Typeface) : MetricAffectingSpan() {
        override fun updateDrawState(drawState: TextPaint) {
            apply(drawState)
        }

        override fun updateMeasureState(paint: TextPaint) {
            apply(paint)
        }

        private fun apply(paint: Paint) {
            val oldStyle: Int
            val oldTypeface = paint.typeface
            oldStyle = oldTypeface?.style ?: 0
            // Styles the old typeface has but the new one lacks are imitated. For old BOLD (1) and
            // new ITALIC (2), fake is 1 and not 2, which is 1, so bold is faked.
            val fake = oldStyle and mTypeface.style.inv()
            if (fake and Typeface.BOLD != 0) {
                paint.isFakeBoldText = true
            }
            if (fake and Typeface.ITALIC != 0) {
                paint.textSkewX = -0.25f
            }
            paint.typeface = mTypeface
        }
    }

    private class BBCodeMatch(
            val type: String,
            var start: Int,
            val attribute: String?,
            val value: String?
    ) {
        /**
         * -1 marks a match that is still open; the next tag of the same name sets it.
         */
        var end: Int

        init {
            end = -1
        }
    }
}
