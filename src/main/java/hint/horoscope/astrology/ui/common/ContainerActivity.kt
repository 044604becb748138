/*
 * Hosts a navigation graph chosen by the caller. The graph resource and the start arguments both
 * come from the activity's navigation args. In onCreate the graph is inflated from
 * navArgs.navGraph and installed with navArgs.bundle. The window then gets fade transitions.
 */
package hint.horoscope.astrology.ui.common

import android.os.Bundle
import android.transition.Fade
import android.view.animation.DecelerateInterpolator

import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.navArgs

import app.ui.container.ContainerActivityArgs
import app.ui.container.ContainerViewModel

import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.main.BaseActivity
import hint.horoscope.astrology.ui.main.BaseViewModel

class ContainerActivity : BaseActivity<ContainerViewModel>() {

    override val layoutId: Int? = R.layout.container_activity

    private val navArgs: ContainerActivityArgs by navArgs()
    private lateinit var navController: NavController
    override val viewModel: ContainerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This lookup comes after super.onCreate, because it needs the view containerNavFragment
        // to be in the activity's layout.
        navController = findNavController(R.id.containerNavFragment)
        val graph = navController.navInflater.inflate(navArgs.navGraph)
        // The bundle becomes the arguments of the graph's start destination.
        navController.setGraph(graph, navArgs.bundle)

        val fade = Fade().apply {
            duration = 250
            interpolator = DecelerateInterpolator()
        }
        // A single 250 ms Fade instance serves as both the enter and the exit transition.
        window.exitTransition = fade
        window.enterTransition = fade
    }
}
