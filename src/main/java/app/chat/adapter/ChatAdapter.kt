/*
 * Renders a chat conversation in a RecyclerView, choosing one of three layouts per item: a typing
 * indicator, an outgoing bubble for the current user's messages, or an incoming bubble.
 * getItemViewType returns the layout resource itself as the view type, onCreateViewHolder inflates
 * that layout, and onBindViewHolder fills it. Binding compares each item with its neighbours in
 * items to decide date headers, bubble pointers, sender names and avatars. Message text goes
 * through linkify, which turns URLs, known-domain words and email addresses into clickable spans
 * wired to the constructor's callback. Callers change items directly, and the adapter itself
 * issues no change notifications.
 */
package app.chat.adapter

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import app.chat.model.ChatEvent2

import app.util.LinkConstants

import com.bumptech.glide.Glide

import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.home.chat.data.ChatEventType

import java.net.MalformedURLException
import java.net.URL
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class ChatAdapter(var onHyperlinkClickListener: (url: String) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read directly by every override; binding also looks at the items just before and after each
     * position, so changing one item can alter how its neighbours should look.
     */
    var items: ArrayList<ChatEvent2> = ArrayList()
    /**
     * Holder for the typing-indicator row; all of its binding happens in bindTyping, which
     * onBindViewHolder calls.
     */
    class TypingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Restarts the typing dots animation whenever it ends
        class TypingDotsCallback : Animatable2Compat.AnimationCallback() {
            /**
             * Together with the start at the end of bindTyping, this turns the one-shot animated
             * drawable into a loop, because every end immediately starts it again; the cast
             * assumes the drawable handed back is Animatable.
             */
            override fun onAnimationEnd(drawable: Drawable?) {
                (drawable as Animatable).start()
            }
        }

        // showName is decided by the caller, and previousMessage is null only when the typing row
        // sits at position 0.
        fun bindTyping(
            message: ChatEvent2,
            previousMessage: ChatEvent2?,
            showName: Boolean
        ) {
            val dots = itemView.findViewById(R.id.dots) as AppCompatImageView
            val drawableCompat = dots.drawable
            val typingDotsCallback = TypingDotsCallback()
            // Hooks the restart callback onto the dots drawable so the animation started below
            // keeps repeating.
            AnimatedVectorDrawableCompat.registerAnimationCallback(drawableCompat, typingDotsCallback)
            // With no sender, the assistant name string is used; if that resource is missing the
            // name becomes empty, which hides the label below.
            val name = if (message.sender.isNotEmpty()) {
                message.sender
            } else {
                try {
                    itemView.context.getString(R.string.chat_personal_assistant_name)
                } catch (ex: Resources.NotFoundException) {
                    ""
                }
            }
            itemView.findViewById<TextView>(R.id.typing_name)!!.text = name
            itemView.findViewById<TextView>(R.id.typing_name)!!.visibility =
                if (showName && name.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            // The avatar comes from the previous item's icon URL, not this item's; with no
            // previous item or no URL there, the bundled icon is shown, and Glide also falls back
            // to it when loading fails.
            if (previousMessage?.iconUrl != null) {
                Glide.with(itemView.context)
                    .load(previousMessage.iconUrl)
                    .error(R.drawable.ic_irene)
                    .into(itemView.findViewById<ImageView>(R.id.typing_image_icon))
            } else {
                itemView.findViewById<ImageView>(R.id.typing_image_icon).setImageResource(
                    R.drawable.ic_irene
                )
            }
            val typingDots = itemView.findViewById(R.id.dots) as AppCompatImageView
            val drawable: Drawable? = typingDots.drawable
            val animationDrawable: Animatable? = drawable as? Animatable
            // If the drawable is not Animatable, the cast yields null and no animation starts.
            animationDrawable?.start()
        }
    }
    class OutgoingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class IncomingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    /**
     * The layout resource ID doubles as the view type, so onCreateViewHolder must handle exactly
     * these three IDs; the typing check comes first, so a typing item never gets an outgoing
     * bubble even when isFromCurrentUser is set.
     */
    override fun getItemViewType(position: Int) = when {
        items[position].type == ChatEventType.TYPING_INDICATOR -> R.layout.item_chat_typing_indicator
        items[position].isFromCurrentUser -> R.layout.item_chat_bubble_outgoing
        else -> R.layout.item_chat_bubble_incomming
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_chat_bubble_outgoing -> {
                OutgoingViewHolder(
                    LayoutInflater
                        .from(parent.context)
                        .inflate(
                            R.layout.item_chat_bubble_outgoing,
                            parent,
                            false
                        )
                )
            }
            R.layout.item_chat_bubble_incomming -> {
                IncomingViewHolder(
                    LayoutInflater
                        .from(parent.context)
                        .inflate(
                            R.layout.item_chat_bubble_incomming,
                            parent,
                            false
                        )
                )
            }
            R.layout.item_chat_typing_indicator -> {
                TypingViewHolder(
                    LayoutInflater
                        .from(parent.context)
                        .inflate(
                            R.layout.item_chat_typing_indicator,
                            parent,
                            false
                        )
                )
            }
            else -> {
                // Reached only if getItemViewType returns an ID not listed above.
                throw Exception("Unknown message viewer view type")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A header appears for the first item and wherever at least one whole day separates an
        // item from the one before; toDays truncates, so a 23-hour gap gives 0 (no header) and a
        // 25-hour gap gives 1 (header). A missing date counts as time 0, and formatting falls back
        // to the current time. items[position - 1] is evaluated only when position is not 0.
        val dateHeader: String = if (position == 0 || TimeUnit.MILLISECONDS.toDays(
                (items[position].date?.time ?: 0L) - (items[position - 1].date?.time ?: 0L)
            ) >= 1
        ) {
            // display date
            DateUtils.formatDateTime(
                holder.itemView.context,
                items[position].date?.time ?: Calendar.getInstance().time.time,
                DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_WEEKDAY
            )
        } else {
            //don't display date
            ""
        }
        if (holder is OutgoingViewHolder) {
            // The pointer marks the last bubble of an outgoing run: true at the end of the list or
            // when the next item is not from the current user, so for outgoing, outgoing, incoming
            // only the second bubble gets it.
            val isLast = !(position != items.size - 1 && items[position + 1].isFromCurrentUser)
            holder.itemView.findViewById<TextView>(R.id.outgoing_message)!!.text =
                items[position].getCleanMessage()
            // Must run after the text is set, because linkify builds its spannable from the view's
            // current text.
            linkify(
                items[position].getCleanMessage(),
                holder.itemView.findViewById<TextView>(
                    R.id.outgoing_message
                ),
                onHyperlinkClickListener
            )
            holder.itemView.findViewById<ImageView>(R.id.pointer).visibility =
                if (isLast) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            holder.itemView.findViewById<TextView>(R.id.outgoing_date)!!.text = dateHeader
            holder.itemView.findViewById<TextView>(R.id.outgoing_date).visibility =
                if (dateHeader.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        } else if (holder is IncomingViewHolder) {
            // isTop is true at position 0 or when the previous item is from the current user, i.e.
            // the first bubble of an incoming run; isLast marks the final bubble of the run in the
            // same way.
            val isTop = !(position != 0 && !items[position - 1].isFromCurrentUser)
            val isLast = !(position != items.size - 1 && !items[position + 1].isFromCurrentUser)
            // INVISIBLE, unlike the GONE used for the pointer, keeps the card's space in the
            // layout, so every bubble in a run is laid out alike while only the last one shows the
            // avatar.
            holder.itemView.findViewById<CardView>(R.id.card).visibility = if (isLast) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            holder.itemView.findViewById<ImageView>(R.id.pointer_incoming).visibility =
                if (isLast) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            val imageUrl = items[position].iconUrl
            // A null or empty URL, or this one fixed URL, falls back to the bundled icon instead
            // of a network load.
            if (imageUrl != null &&
                imageUrl.isNotEmpty() &&
                imageUrl != "https://www.gravatar.com/avatar/00000000000000000000000000000000.png?s=200&d=mm"
            ) {
                Glide.with(holder.itemView.context)
                    .load(imageUrl)
                    .error(R.drawable.ic_irene)
                    .into(holder.itemView.findViewById<ImageView>(R.id.incoming_image_icon))
            } else {
                holder.itemView.findViewById<ImageView>(R.id.incoming_image_icon).setImageResource(
                    R.drawable.ic_irene
                )
            }
            val name = if (items[position].sender.isNotEmpty()) {
                items[position].sender
            } else {
                try {
                    holder.itemView.context.getString(R.string.chat_personal_assistant_name)
                } catch (ex: Resources.NotFoundException) {
                    ""
                }
            }
            holder.itemView.findViewById<TextView>(R.id.incoming_name)!!.text = name
            // The name shows on the first bubble of an incoming run or right after a date header,
            // and never when it resolved to empty.
            holder.itemView.findViewById<TextView>(R.id.incoming_name).visibility =
                if ((isTop || dateHeader.isNotEmpty()) && (name.isNotEmpty())) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            holder.itemView.findViewById<TextView>(R.id.incoming_message)!!.text =
                items[position].getCleanMessage()
            linkify(
                items[position].getCleanMessage(),
                holder.itemView.findViewById<TextView>(
                    R.id.incoming_message
                ),
                onHyperlinkClickListener
            )
            holder.itemView.findViewById<TextView>(R.id.incoming_date)!!.text =
                dateHeader
            holder.itemView.findViewById<TextView>(R.id.incoming_date).visibility =
                if (dateHeader.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        } else if (holder is TypingViewHolder) {
            // Same rule as isTop for incoming bubbles: the name shows at position 0 or when the
            // previous item is from the current user.
            val showName = !(position != 0 && !items[position - 1].isFromCurrentUser)
            if (position != 0) {
                holder.bindTyping(items[position], items[position - 1], showName)
            } else {
                holder.bindTyping(items[position], null, showName)
            }
        }
    }

    companion object {
        /**
         * Words come from splitting textMessage on single spaces, so punctuation attached to a
         * word stays part of it; spans are then placed by searching the view's existing text, so
         * textMessage must match what textView already shows.
         */
        fun linkify(textMessage: String, textView: TextView, onHyperlinkClickListener: (url: String) -> Unit) {
            val spannableString = SpannableString(textView.text)

            var linksFound =
                ArrayList<String>()

            for (lineMatches in textMessage.split(" ")) {
                // First test: the shared URL pattern found anywhere in the word.
                var isLink = LinkConstants.urlPattern.matcher(lineMatches).find()
                if (!isLink) {
                    // Bare "name.tld" words count as links when the top-level domain is known
                    val domainParts = lineMatches.split(".")
                    if (domainParts.size == 2 && Regex("[a-zA-Z0-9]*").matches(domainParts.last())) {
                        val topLevelDomain: String? = try {
                            // The word is uppercased and parsed as a URL; without a scheme this
                            // throws MalformedURLException, so the https-prefixed retry is the
                            // usual path. Tracing "example.com": the first attempt fails, the
                            // retry gives authority "EXAMPLE.COM", and the part after the first
                            // dot, "COM", is looked up in knownDomains. Any other failure gives
                            // null.
                            URL(lineMatches.toUpperCase(Locale.ROOT)).authority.substringAfter(".")
                        } catch (e: Exception) {
                            if (e is MalformedURLException) {
                                try {
                                    URL("https://" + lineMatches.toUpperCase(Locale.ROOT)).authority.substringAfter(
                                        "."
                                    )
                                } catch (e: Exception) {
                                    null
                                }
                            } else {
                                null
                            }
                        }
                        isLink = LinkConstants.knownDomains.contains(topLevelDomain)
                    }
                }
                // Email addresses become links even when neither URL test matched.
                if (isLink ||
                    Patterns.EMAIL_ADDRESS.matcher(lineMatches).find()
                ) {
                    linksFound.add(lineMatches)
                }
            }

            for (link in linksFound) {
                val textColor: Int = textView.currentTextColor
                // Each span covers the first occurrence of the word in the view's text and is
                // given the view's current text colour, the callback and the word.
                val startIndexOfLink = spannableString.indexOf(link)
                val clickableColorSpan = ClickableColorSpan(textColor, onHyperlinkClickListener, link, spannableString)
                spannableString.setSpan(
                    clickableColorSpan,
                    startIndexOfLink,
                    startIndexOfLink + link.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // LinkMovementMethod routes taps to clickable spans, and the transparent highlight
            // keeps a tapped span from being shaded; the text is assigned last so the view shows
            // the spannable with its spans.
            textView.highlightColor = Color.TRANSPARENT
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.text = spannableString
        }
    }

    /**
     * Counts every item, typing indicators included.
     */
    override fun getItemCount() = items.size
}
