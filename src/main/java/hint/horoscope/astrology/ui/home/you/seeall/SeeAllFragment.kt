/*
 * Shows the full list of either aspects or planets, chosen by the type navigation argument, under
 * a collapsing toolbar. Data moves one way: the shared HomeViewModel's astroCoachLive emits an
 * entity, its observer maps the matching list into SeeAllListItem rows and a title resource
 * written into SeeAllViewModel, and the titleRes and items observers push those into the toolbar
 * and the adapter. Tapping a row posts a SEE_ALL_ITEM event to HomeViewModel's navigationEvents
 * rather than navigating directly.
 */
package hint.horoscope.astrology.ui.home.you.seeall

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.CollapsingToolbarLayout
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.home.Destination
import hint.horoscope.astrology.ui.home.HomeViewModel
import home.you.seeall.adapter.SeeAllAdapter
import home.you.seeall.SeeAllFragmentArgs
import home.you.seeall.SeeAllViewModel
import hint.horoscope.astrology.ui.main.BaseFragment
import app.livedata.event.Event
import hint.horoscope.model.you.Type
import hint.horoscope.model.you.seeall.SeeAllListItem
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SeeAllFragment : BaseFragment<SeeAllViewModel>() {
    private val navArgs: SeeAllFragmentArgs by navArgs()
    /**
     * The type argument is handed to Koin as a parameter when the view model is created.
     */
    private val seeAllViewModel: SeeAllViewModel by viewModel { parametersOf(navArgs.type) }
    /**
     * sharedViewModel scopes this to the host activity, so other fragments in the same activity
     * get this same HomeViewModel instance.
     */
    private val homeViewModel: HomeViewModel by sharedViewModel()

    override val layoutId = R.layout.you_see_all_fragment

    override val viewModel: SeeAllViewModel
        get() = seeAllViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        val list: RecyclerView = requireView().findViewById(R.id.list)
        list.run {
            layoutManager = LinearLayoutManager(context)
            adapter = SeeAllAdapter(navArgs.type, null, object : SeeAllAdapter.OnItemClickListener() {
                override fun onItemClick(view: View, position: Int) {
                    // The payload pairs the type with the row index as a Long; tapping the third
                    // planet row sends SEE_ALL_ITEM to (PLANET to 2L).
                    homeViewModel.navigationEvents.value =
                        Event(Destination.SEE_ALL_ITEM to (navArgs.type to position.toLong()))
                }
            }, 2)
        }

        seeAllViewModel.titleRes.observe(viewLifecycleOwner) {
            val toolbar: CollapsingToolbarLayout =
                requireView().findViewById(R.id.collapsing_toolbar)
            toolbar.title = getString(it)
        }
        // Relies on the adapter set above; if the list holds any other adapter the cast yields
        // null and the update is skipped, and notifyDataSetChanged redraws every row.
        seeAllViewModel.items.observe(viewLifecycleOwner) { items ->
            (requireView().findViewById<RecyclerView>(R.id.list).adapter as? SeeAllAdapter)?.run {
                listItems = items
                notifyDataSetChanged()
            }
        }
        homeViewModel.astroCoachLive.observe(viewLifecycleOwner) { entity ->
            when (seeAllViewModel.type) {
                Type.ASPECT -> {
                    seeAllViewModel.mutableTitleRes.value = R.string.you_your_aspects
                    // Aspect rows carry an empty third field, while planet rows below put name and
                    // sign on two lines and add the domain.
                    val listItems = entity.aspects.map {
                        SeeAllListItem(it.aspectIcon, it.aspectName, "")
                    }
                    seeAllViewModel.mutableItems.value = listItems
                }
                Type.PLANET -> {
                    seeAllViewModel.mutableTitleRes.value = R.string.you_your_planets
                    val listItems = entity.planets.map {
                        SeeAllListItem(
                            it.planetIcon,
                            "${it.planetName}" + "\n" + it.inSign,
                            it.planetDomain
                        )
                    }
                    seeAllViewModel.mutableItems.value = listItems
                }
            }
        }
    }
}
