/*
 * Binds each aspect's title and text into an inflated row and links a tap on the text to
 * onAspectClick for that row's aspect. Assigning aspects does not notify the RecyclerView, so the
 * caller has to call a notify method afterwards for a change to show.
 */
package hint.horoscope.astrology.ui.home.hint.aspectviewer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hint.horoscope.astrology.R
import hint.horoscope.model.horoscopes.Aspect

// The Hint tab's aspects: each one's title and text; a tap on the text opens the aspect
class AspectsAdapter : RecyclerView.Adapter<AspectsAdapter.AspectViewHolder>() {

    var onAspectClick: ((Aspect) -> Unit)? = null
    var aspects: List<Aspect> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AspectViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.aspect_item, parent, false))

    override fun onBindViewHolder(holder: AspectViewHolder, position: Int) =
        holder.bind(aspects[position], onAspectClick)

    override fun getItemCount() = aspects.size

    class AspectViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The listener is read at bind time, so one set later reaches only rows bound after it.
         */
        fun bind(aspect: Aspect, onAspectClick: ((Aspect) -> Unit)?) {
            itemView.findViewById<TextView>(R.id.aspectTitle).text = aspect.title
            bindHighlightedText(aspect, AspectsAdapterAspectViewHolderBindHighlightedTextClosure(onAspectClick, aspect))
        }

        private fun bindHighlightedText(aspect: Aspect, onClick: () -> Unit) =
            itemView.findViewById<TextView>(R.id.aspectText).apply {
                text = aspect.horoscope
                // Each bind replaces the text's click listener, so a recycled row reports its
                // current aspect.
                setOnClickListener { onClick() }
            }
    }
}
