/*
 * Binds a list of chat messages to a RecyclerView, using one of three item layouts per message:
 * outgoing bubble, incoming bubble or typing indicator. getItemViewType returns the layout
 * resource id itself, and onCreateViewHolder switches on that id to inflate the layout and wrap it
 * in the matching holder. onBindViewHolder works out a date header and the row's place in a run of
 * same-side messages from its neighbours. It then fills in text, avatars, names and clickable
 * links through linkify. For incoming rows, when isReactionsEnabled is set, it wires the three
 * reaction buttons and marks the message so their entrance animation runs only once.
 */
package hint.horoscope.astrology.ui.home.chat.adapter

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
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import chatadapter.AnimationEndListener
import chatadapter.LinkColorSpan
import chatadapter.ReactionClickListener
import chatadapter.ReactionListener
import chatmodel.ChatMessage
import com.bumptech.glide.Glide
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.home.chat.data.ChatEventType
import hint.horoscope.db.entity.Reaction
import hint.horoscope.shared.extractCustomLinks
import linkpatterns.LinkPatterns
import linkspans.LinkClickableSpan
import java.net.MalformedURLException
import java.net.URL
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * onHyperlinkClickListener receives the matched word for plain links, or the third element of a
 * custom-link triple. onReactionListener is handed to each ReactionClickListener and is told
 * through onReactionShown whenever an incoming row with reactions is bound.
 */
class MessagesListAdapter(
    private var onHyperlinkClickListener: (String) -> Unit,
    private var onReactionListener: ReactionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holder for incoming bubbles; it also carries the animation and visibility helpers for the
     * like, ok and dislike reaction views.
     */
    class MessageIncomingViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        companion object {
            /**
             * Index of the first reaction button; it and the next two values multiply the 200 ms
             * fade delay, so the buttons appear in order.
             */
            const val FIRST_REACTION_INDEX = 0
        }

        /**
         * Fades the view in over 200 ms after a delay of 200 ms times position, then chains
         * shakes: the fade's end starts animShake, and animShake's end starts a freshly loaded
         * shake. For example, position 2 waits 400 ms and fades in from 400 to 600 ms. The second
         * shake gets no listener, so the chain ends after two shakes.
         */
        fun doShakeAnimation(view: View, position: Int) {
            val context = view.context
            val fadeIn = AlphaAnimation(0f, 1f)
            fadeIn.duration = 200.toLong()
            fadeIn.startOffset = 200.toLong() * position

            view.startAnimation(fadeIn)

            val animShake = AnimationUtils.loadAnimation(context, R.anim.shake)

            val startShake = { view.startAnimation(animShake) }

            fadeIn.setAnimationListener(AnimationEndListener(startShake))

            // Loaded anew rather than restarting animShake, because animShake carries this
            // listener and would restart itself on every end.
            val repeatShake = {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake))
            }

            animShake.setAnimationListener(AnimationEndListener(repeatShake))
        }

        /**
         * First clears running animations and restores full alpha on the reaction views, because a
         * recycled holder may still hold a previous row's partly faded state. It then shows one of
         * three things: the three-button bubbles for NOT_REACTED, the chosen icon in the reacted
         * view for LIKE, OK or DISLIKE, or nothing for NOT_REQUIRED. A null reaction returns right
         * after the reset and leaves visibility as the previous binding set it.
         */
        fun showReaction(view: View, reaction: Reaction?, alreadyAnimated: Boolean) {
            view.findViewById<LinearLayout>(R.id.reactionsBubble).clearAnimation()
            view.findViewById<LinearLayout>(R.id.reactionsBubble).alpha = 1f
            view.findViewById<LinearLayout>(R.id.reactionsBubbleTop).clearAnimation()
            view.findViewById<LinearLayout>(R.id.reactionsBubbleTop).alpha = 1f
            view.findViewById<ImageView>(R.id.dislike).clearAnimation()
            view.findViewById<ImageView>(R.id.ok).clearAnimation()
            view.findViewById<ImageView>(R.id.like).clearAnimation()

            when (reaction) {
                Reaction.NOT_REQUIRED -> {
                    view.findViewById<ImageView>(R.id.reacted).isVisible = false
                    view.findViewById<LinearLayout>(R.id.reactionsBubble).isVisible = false
                    view.findViewById<LinearLayout>(R.id.reactionsBubbleTop).isVisible = false
                }
                Reaction.NOT_REACTED -> {
                    view.findViewById<ImageView>(R.id.reacted).isVisible = false
                    view.findViewById<LinearLayout>(R.id.reactionsBubble).isVisible = true
                    view.findViewById<LinearLayout>(R.id.reactionsBubbleTop).isVisible = true
                    // reaction buttons appear one after another, only the first time
                    view.post {
                        // alreadyAnimated is the value captured at call time, so onBindViewHolder
                        // setting message.reactionAnimated right after this call does not cancel
                        // this posted run.
                        if (!alreadyAnimated) {
                            // Indices 0, 1 and 2 give fade delays of 0, 200 and 400 ms for like,
                            // ok and dislike.
                            doShakeAnimation(view.findViewById<ImageView>(R.id.like), FIRST_REACTION_INDEX)
                            doShakeAnimation(view.findViewById<ImageView>(R.id.ok), FIRST_REACTION_INDEX + 1)
                            doShakeAnimation(view.findViewById<ImageView>(R.id.dislike), FIRST_REACTION_INDEX + 2)
                        }
                    }
                }

                Reaction.LIKE -> {
                    view.findViewById<ImageView>(R.id.reacted).setImageResource(R.drawable.like)
                    view.findViewById<ImageView>(R.id.reacted).isVisible = true
                    view.findViewById<LinearLayout>(R.id.reactionsBubble).isVisible = false
                    view.findViewById<LinearLayout>(R.id.reactionsBubbleTop).isVisible = false

                }

                Reaction.OK -> {
                    view.findViewById<ImageView>(R.id.reacted).setImageResource(R.drawable.ok)
                    view.findViewById<ImageView>(R.id.reacted).isVisible = true
                    view.findViewById<LinearLayout>(R.id.reactionsBubble).isVisible = false
                    view.findViewById<LinearLayout>(R.id.reactionsBubbleTop).isVisible = false
                }

                Reaction.DISLIKE -> {
                    view.findViewById<ImageView>(R.id.reacted).setImageResource(R.drawable.dislike)
                    view.findViewById<ImageView>(R.id.reacted).isVisible = true
                    view.findViewById<LinearLayout>(R.id.reactionsBubble).isVisible = false
                    view.findViewById<LinearLayout>(R.id.reactionsBubbleTop).isVisible = false
                }
                else -> return
            }
        }
    }

    /**
     * Carries no logic; onBindViewHolder fills outgoing rows directly.
     */
    class OutgoingViewHolder(v: View) : RecyclerView.ViewHolder(v)

    class TypingIndicatorViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        /**
         * Keeps the dots drawable looping, shows the sender name and loads an avatar taken from
         * previousMessage rather than from the typing message. An empty name falls back to the
         * assistant name string, and the name view is shown only when isFirstInSequence is true
         * and the name is not empty. With no previous message, or no avatar URL on it, the
         * placeholder drawable is used.
         */
        fun bind(
            message: ChatMessage,
            previousMessage: ChatMessage?,
            isFirstInSequence: Boolean
        ) {
            val drawable = itemView.findViewById<AppCompatImageView>(R.id.dots).drawable

            //start drawable infinite loop
            val callback = object : Animatable2Compat.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable?) {
                    (drawable as? Animatable)?.start()
                }
            }

            AnimatedVectorDrawableCompat.registerAnimationCallback(drawable, callback)

            var name = message.name
            // If the string resource is missing, name stays empty and the name view is hidden.
            if (name.isEmpty()) try {
                name = itemView.context.getString(R.string.chat_personal_assistant_name)
            } catch (ignored: Resources.NotFoundException) {
            }
            itemView.findViewById<TextView>(R.id.typing_name).text = name
            itemView.findViewById<TextView>(R.id.typing_name).isVisible =
                isFirstInSequence && name.isNotEmpty()

            previousMessage?.avatarUrl?.let { avatarUrl ->
                Glide.with(itemView.context)
                    .load(avatarUrl)
                    .placeholder(R.drawable.ic_irene)
                    .into(itemView.findViewById<ImageView>(R.id.typing_image_icon))
            } ?: itemView.findViewById<ImageView>(R.id.typing_image_icon)
                .setImageResource(R.drawable.ic_irene)

            // Same drawable as the one the callback was registered on; this start begins the first
            // cycle of the loop.
            val dots = itemView.findViewById<AppCompatImageView>(R.id.dots).drawable

            (dots as? Animatable)?.start()
        }
    }

    companion object {
        /**
         * Splits text on single spaces and keeps each word that looks like a link. A word counts
         * as a link if the URL pattern finds a match in it. Failing that, it counts if it has
         * exactly one dot, an alphanumeric part after the dot, and a known first authority label.
         * Failing both, it counts if it contains an email address. Each kept word gets a
         * LinkColorSpan in the view's current text colour, which passes the word itself to
         * onHyperlinkClicked.
         */
        private fun linkify(
            text: String,
            textView: TextView,
            onHyperlinkClicked: (String) -> Unit
        ) {

            // Spans are placed on textView.text, not on text, so the view must already hold the
            // text being scanned.
            val spannable = SpannableString(textView.text)

            val words = text.split(" ")
            val links = mutableListOf<String>()
            words.forEach {
                var isLink = LinkPatterns.urlPattern.matcher(it).find()
                if (!isLink) {
                    val list = it.split(".")
                    if (list.size == 2) {
                        // check if this link must contains only eng language
                        if (list.last().matches("[a-zA-Z0-9]*".toRegex())) {
                            //check if this link is a usual wrong url link, like xxx.xxx
                            val firstPart = it.uppercase(Locale.ROOT)
                            // The word was uppercased, so the membership test below matches only
                            // uppercase entries in knownDomains.
                            var firstElementDomain: String? = null
                            try {
                                firstElementDomain = URL(firstPart).authority.substringBefore(".")
                            } catch (e: Exception) {
                                if (e is MalformedURLException) {
                                    try {
                                        firstElementDomain =
                                            URL("https://$firstPart").authority.substringBefore(".")
                                    } catch (ignored: Exception) {
                                    }
                                }
                            }

                            isLink = firstElementDomain in LinkPatterns.knownDomains
                        }
                    }
                }
                // Email addresses are checked last, only for words not already taken as links.
                if (!isLink) {
                    isLink = Patterns.EMAIL_ADDRESS.matcher(it).find()
                }

                if (isLink) {
                    links.add(it)
                }
            }
            links.forEach {
                // indexOf gives the first occurrence, so a link word that appears twice is spanned
                // only at its first position.
                val startIndex = spannable.indexOf(it)
                spannable.setSpan(
                    LinkColorSpan(
                        textView.currentTextColor,
                        onHyperlinkClicked,
                        it
                    ),
                    startIndex, startIndex + it.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // The transparent highlight hides the tap background, and LinkMovementMethod is what
            // sends taps to the clickable spans.
            textView.highlightColor = Color.TRANSPARENT
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.text = spannable
        }
    }

    /**
     * Read on each incoming bind; when false, the reaction bubbles are hidden and no reaction
     * click listeners are set in that bind.
     */
    var isReactionsEnabled = false

    /**
     * viewType is a layout id from getItemViewType, so each branch inflates exactly the layout it
     * matched, and any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            (R.layout.item_chat_bubble_outgoing) -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_chat_bubble_outgoing, parent, false)
                OutgoingViewHolder(v)
            }
            (R.layout.item_chat_bubble_incomming) -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_chat_bubble_incomming, parent, false)
                // mutate() gives this row's bubble its own drawable state instead of sharing the
                // one loaded for full_rounded_frame.
                val frame = v.findViewById<LinearLayout>(R.id.reactionsBubble)
                frame.background = v.context.resources.getDrawable(
                    R.drawable.full_rounded_frame, null
                ).mutate()
                MessageIncomingViewHolder(v)
            }
            (R.layout.item_chat_typing_indicator) -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_chat_typing_indicator, parent, false)
                TypingIndicatorViewHolder(v)
            }
            else -> throw Exception("Unknown message viewer view type")
        }
    }

    /**
     * The typing-indicator check comes first, so a typing event uses that layout whatever
     * isOutgoing says.
     */
    override fun getItemViewType(position: Int) =
        if (messages[position].type == ChatEventType.TYPING_INDICATOR) R.layout.item_chat_typing_indicator
        else if (messages[position].isOutgoing) R.layout.item_chat_bubble_outgoing
        else R.layout.item_chat_bubble_incomming

    /**
     * Starts empty, so getItemCount returns 0 until a list is assigned.
     */
    lateinit var messages: List<ChatMessage>

    init {
        messages = emptyList()
    }

    override fun getItemCount(): Int {
        return this.messages.size
    }

    /**
     * A date header is built for position 0, or when this message is at least one whole day after
     * the previous one, with a null date counted as 0 ms. For example, 23 h apart gives toDays 0
     * and no header, while 25 h gives 1 and a header. When formatting, a null date falls back to
     * the current time.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var dateHeader: String

        if (position == 0 || TimeUnit.MILLISECONDS.toDays(
                (messages[position].date?.time ?: 0) - (messages[position - 1].date?.time
                    ?: 0)
            ) >= 1
        ) {
            dateHeader = DateUtils.formatDateTime(
                holder.itemView.context,
                messages[position].date?.time ?: Calendar.getInstance().time.time,
                DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_WEEKDAY
            )
        } else {
            dateHeader = ""
        }

        if (holder is OutgoingViewHolder) {
            // True for the last item, or when the following message is incoming; only such rows
            // show the pointer.
            val isFirstInSequence = position == messages.size - 1 || !messages[position + 1].isOutgoing
            val message = messages[position]
            holder.itemView.findViewById<ImageView>(R.id.pointer).isVisible = isFirstInSequence

            holder.itemView.findViewById<TextView>(R.id.outgoing_message).text = message.text
            holder.itemView.findViewById<TextView>(R.id.outgoing_date).text = dateHeader
            holder.itemView.findViewById<TextView>(R.id.outgoing_date).isVisible =
                dateHeader.isNotEmpty()
            // Runs after the text is set, because linkify spans the view's current text.
            linkify(
                message.text,
                holder.itemView.findViewById(R.id.outgoing_message),
                onHyperlinkClickListener
            )
        } else if (holder is MessageIncomingViewHolder) {
            // "First" means position 0 or an outgoing message just before; "last" means the end of
            // the list or an outgoing message just after.
            val isFirstInSequence = position == 0 || messages[position - 1].isOutgoing
            val isLastInSequence = position == messages.size - 1 || messages[position + 1].isOutgoing
            val message = messages[position]
            val reactionsEnabled = this.isReactionsEnabled
            val onHyperlinkClicked = onHyperlinkClickListener
            val onReactionListener = onReactionListener

            // INVISIBLE keeps the card's space, so bubbles in a run stay aligned while only the
            // last one shows the card.
            holder.itemView.findViewById<CardView>(R.id.card).isInvisible = !isLastInSequence
            holder.itemView.findViewById<ImageView>(R.id.pointer_incoming).isVisible =
                isLastInSequence

            // A null or empty URL, or one equal to the fixed URL in the check, gets the
            // placeholder drawable; any other URL is loaded with Glide.
            message.avatarUrl?.let { avatarUrl ->
                if (avatarUrl.isNotEmpty() && message.avatarUrl != "https://www.gravatar.com/avatar/00000000000000000000000000000000.png?s=200&d=mm") {
                    Glide.with(holder.itemView.context)
                        .load(avatarUrl)
                        .placeholder(R.drawable.ic_irene)
                        .into(holder.itemView.findViewById<ImageView>(R.id.incoming_image_icon))
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.incoming_image_icon)
                        .setImageResource(R.drawable.ic_irene)
                }
            } ?: holder.itemView.findViewById<ImageView>(R.id.incoming_image_icon)
                .setImageResource(R.drawable.ic_irene)

            var name = message.name
            if (name.isEmpty()) try {
                name = holder.itemView.context.getString(R.string.chat_personal_assistant_name)
            } catch (ignored: Resources.NotFoundException) {
            }
            holder.itemView.findViewById<TextView>(R.id.incoming_name).text = name
            // The name shows on the first row of a run or on any row with a date header, and only
            // if it is not empty.
            holder.itemView.findViewById<TextView>(R.id.incoming_name).isInvisible =
                !((isFirstInSequence || !dateHeader.isEmpty())
                        && name.isNotEmpty())
            holder.itemView.findViewById<TextView>(R.id.incoming_message).text = message.text
            val customLinks = message.text.extractCustomLinks()
            // replace each custom link with its display text and make that text clickable
            val clickable = customLinks.map { triple ->
                val incomingMessage = holder.itemView.findViewById<TextView>(R.id.incoming_message)
                incomingMessage.text =
                    incomingMessage.text.toString().replace(triple.first, triple.second, false)
                // Each replacement re-reads the view's text, so replacements add up across
                // triples. The resulting pair holds the display text and a click action that
                // passes triple.third.
                triple.second to { onHyperlinkClicked(triple.third) }
            }

            val textView = holder.itemView.findViewById<TextView>(R.id.incoming_message)
            // linkify scans the text after custom-link replacement, so link detection sees display
            // text rather than the raw markup.
            linkify(
                textView.text.toString(),
                textView,
                onHyperlinkClicked
            )
            // SpannableString copies the spans linkify set, so the custom-link spans are added on
            // top of them.
            val span = SpannableString(textView.text)
            clickable.forEach { (text, onClick) ->
                val startIndex = span.indexOf(text)
                span.setSpan(
                    LinkClickableSpan(
                        textView, textView,
                        onClick
                    ), startIndex, startIndex + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            textView.highlightColor = Color.TRANSPARENT
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.text = span

            holder.itemView.findViewById<TextView>(R.id.incoming_date).text = dateHeader
            holder.itemView.findViewById<TextView>(R.id.incoming_date).isVisible =
                dateHeader.isNotEmpty()

            // The index arguments 0, 1 and 2 follow the like, ok, dislike order also used for the
            // shake delays.
            if (reactionsEnabled) {

                holder.itemView.findViewById<ImageView>(R.id.like).setOnClickListener(
                    ReactionClickListener(onReactionListener, message, holder, 0)
                )
                holder.itemView.findViewById<ImageView>(R.id.ok).setOnClickListener(
                    ReactionClickListener(onReactionListener, message, holder, 1)
                )
                holder.itemView.findViewById<ImageView>(R.id.dislike).setOnClickListener(
                    ReactionClickListener(onReactionListener, message, holder, 2)
                )


                // showReaction receives the old flag; the flag is then set, so later rebinds of
                // this message skip the entrance animation. onReactionShown is called on every
                // bind with reactions enabled, not only the first.
                holder.showReaction(holder.itemView, message.reaction, message.reactionAnimated)
                message.reactionAnimated = true
                onReactionListener.onReactionShown(message.id)

            } else {

                holder.itemView.findViewById<LinearLayout>(R.id.reactionsBubble).isVisible = false

                holder.itemView.findViewById<LinearLayout>(R.id.reactionsBubbleTop).isVisible = false
            }
        } else if (holder is TypingIndicatorViewHolder) {
            val currentMessage = messages[position]
            val isFirstInSequence = position == 0 || messages[position - 1].isOutgoing
            // At position 0 there is no previous message, so bind gets null and shows the
            // placeholder avatar.
            if (position != 0) {
                holder.bind(currentMessage, messages[position - 1], isFirstInSequence)
            } else {
                holder.bind(currentMessage, null, isFirstInSequence)
            }
        }
    }
}
