/*
 * Shows the You tab as a vertical list with one paged row of planets and one of aspects. The data
 * comes from the shared HomeViewModel's astro coach. The fragment builds the pages itself and
 * writes them into PagerViewModel.mutableItems, whose items observer hands them to YouPageAdapter.
 * The settings icon, the see-all links and item clicks do not navigate directly; each posts a
 * destination event to HomeViewModel.
 */
package hint.horoscope.astrology.ui.home.you.main

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.livedata.event.Event
import home.you.pager.PagerViewModel
import home.you.pager.model.PageredItem
import home.you.pager.model.items.PagerGroup
import home.you.pager.planets.PlanetPagerAdapter
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.home.Destination
import hint.horoscope.astrology.ui.home.HomeViewModel
import hint.horoscope.astrology.ui.home.you.main.adapter.YouPageAdapter
import hint.horoscope.astrology.ui.main.BaseFragment
import hint.horoscope.model.you.Type
import hint.horoscope.model.you.log.YouEvent
import kotlinx.android.synthetic.main.you_fragment.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class YouFragment : BaseFragment<PagerViewModel>() {

    /**
     * Koin scopes this view model to the fragment, while sharedViewModel gives the HomeViewModel
     * instance shared with the host activity.
     */
    private val youViewModel: PagerViewModel by viewModel()

    private val homeViewModel: HomeViewModel by sharedViewModel()

    override val viewModel: PagerViewModel get() {
        return youViewModel
    }

    override val layoutId: Int? get() {
        return R.layout.you_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // SETTINGS needs no argument, so the pair carries null.
        you_icon.setOnClickListener {
            homeViewModel.navigationEvents.postValue(
                Event(Pair(Destination.SETTINGS, null))
            )
        }
        val list = items
        list.layoutManager = LinearLayoutManager(requireContext())

        // The divider orientation is taken from the layout manager set just above, so dividers run
        // between vertical rows.
        val dividerItemDecoration = DividerItemDecoration(
            requireContext(),
            (list.layoutManager as LinearLayoutManager).orientation
        )
        val drawable =
            ContextCompat.getDrawable(requireContext(), R.drawable.divider_you_tab)
        // getDrawable can return null; in that case the decoration keeps its default divider.
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable)
        }

        list.addItemDecoration(dividerItemDecoration)
        val seeAllClickListener = object : YouPageAdapter.SeeAllClickListener {
            override fun onSeeAllClick(type: Type) {
                homeViewModel.navigationEvents.postValue(
                    Event(
                        Pair(Destination.YOU_SEE_ALL, type)
                    )
                )
            }
        }

        val itemClickListener = object : PlanetPagerAdapter.OnPlanetClickListener {
            // value is the item's position in the full planets or aspects list, assigned when the
            // pages are built below, and it travels with the type to YOU_ITEM_INFO.
            override fun onItemClick(type: Type, value: Long) {
                homeViewModel.navigationEvents.postValue(
                    Event(
                        Pair(Destination.YOU_ITEM_INFO, Pair(type, value))
                    )
                )
            }

        }

        list.adapter = YouPageAdapter(
            seeAllClickListener = seeAllClickListener,
            itemClickListener = itemClickListener
        )

        // Each emission replaces the adapter's entire list and refreshes all rows.
        viewModel.items.observe(viewLifecycleOwner) { pages ->
            (items.adapter as? YouPageAdapter)?.let {
                it.items = pages
                it.notifyDataSetChanged()
            }
        }

        // Every astro coach emission rebuilds both pages from scratch. The planets page comes
        // first, the aspects page second.
        homeViewModel.astroCoachLive.observe(viewLifecycleOwner) { astroCoach ->
            viewModel.mutableItems.postValue(listOf(
                PageredItem(
                    Type.PLANET,
                    astroCoach.planets.chunked(4).map { planets ->
                        PagerGroup(Type.PLANET, planets.map {
                            // The id is the index in the full list, not in the chunk: the sixth
                            // planet sits in the second group but gets id 5. For equal elements,
                            // indexOf returns the first match.
                            PagerGroup.PlanetItem(
                                astroCoach.planets.indexOf(it).toLong(),
                                "${it.planetName}\n${it.inSign}",
                                it.planetIcon,
                                it.planetDomain
                            )
                        })
                    }
                ),
                PageredItem(
                    Type.ASPECT,
                    astroCoach.aspects.chunked(4).map { aspects ->
                        PagerGroup(Type.ASPECT, aspects.map {
                            // Aspect items have no domain text, so an empty string is passed.
                            PagerGroup.PlanetItem(
                                astroCoach.aspects.indexOf(it).toLong(),
                                it.aspectName,
                                it.aspectIcon,
                                ""
                            )
                        })
                    }
                )
            ))
            // Logged on each astro coach emission, with the number of aspects.
            viewModel.logEvent(YouEvent.YouView(astroCoach.aspects.size).build())
        }
    }
}
