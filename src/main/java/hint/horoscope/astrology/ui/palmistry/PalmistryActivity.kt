/*
 * Shows an OpenCV camera preview in which most frames pass through unchanged, while every twelfth
 * frame is replaced by a black-and-white mask of fine crease-like detail with straight segments
 * drawn over it in blue. onCreate checks for camera permission or requests it, and startCamera
 * attaches this activity as the frame listener. onResume, onPause and onDestroy then turn the view
 * on and off. onCameraViewStarted allocates the two shared Mats, and onCameraFrame reassigns them
 * on processed frames. onCameraViewStopped releases them.
 */
package hint.horoscope.astrology.ui.palmistry

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.main.BaseActivity
import hint.horoscope.astrology.ui.main.BaseViewModel
import kotlinx.android.synthetic.main.palmistry_activity.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.opencv.android.BaseLoaderCallback
import org.opencv.android.CameraBridgeViewBase
import org.opencv.android.LoaderCallbackInterface
import org.opencv.android.OpenCVLoader
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.MatOfInt4
import org.opencv.core.Point
import org.opencv.core.Scalar
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc
import processing.FrameProcessor
import viewmodel.PalmistryViewModel

class PalmistryActivity : BaseActivity<PalmistryViewModel>(), CameraBridgeViewBase.CvCameraViewListener2 {
  override val viewModel: PalmistryViewModel by viewModel()
  override val layoutId = R.layout.palmistry_activity

  private lateinit var rgbMat: Mat
  private lateinit var greyMat: Mat

  private var frameCount: Int = 0

  private val frameBuffer = FrameProcessor(10)

  override fun onCameraFrame(inputFrame: CameraBridgeViewBase.CvCameraViewFrame?): Mat {
    // Only one frame out of twelve goes through the palm line pass
    val frameConditionsNotMet = if (frameCount > 10) {
      // With frameCount starting at 0, frames seen at counts 0 through 10 each add one and pass
      // through. The frame seen at 11 resets the counter and is processed.
      frameCount = 0
      false
    } else {
      frameCount++
      true
    }
    return if (frameConditionsNotMet) {
      return inputFrame!!.rgba()
    } else {
      // Both fields now point at the current frame's Mats, so the result drawn later into rgbMat
      // is what the view displays.
      rgbMat = inputFrame!!.rgba()
      greyMat = inputFrame.gray()

      val source = greyMat
      Log.e("123", "1")
      Log.e("123", "height = " + source.height() + " width = " + source.width())
      val smoothed = Mat(source.height(), source.width(), CvType.CV_8UC1)
      val white = Mat(source.height(), source.width(), CvType.CV_8UC1, Scalar(255.0))
      val morphSource = Mat(source.height(), source.width(), CvType.CV_8UC1)
      val morphed = Mat(source.height(), source.width(), CvType.CV_8UC1)
      val equalized = Mat(source.height(), source.width(), CvType.CV_8UC1)
      val binary = Mat(source.height(), source.width(), CvType.CV_8UC1)
      val labels = Mat(source.height(), source.width(), CvType.CV_8UC1)
      val preview = Mat(source.height(), source.width(), CvType.CV_8UC3)
      Log.e("123", "2")
      Log.e("123", "3")
      // Equalizes the grey frame in place, stretching contrast before smoothing.
      Imgproc.equalizeHist(source, source)
      Imgproc.bilateralFilter(source, smoothed, 26, 52.0, 13.0)
      Imgproc.blur(smoothed, smoothed, Size(9.0, 9.0))
      Imgproc.medianBlur(smoothed, smoothed, 11)
      Log.e("123", "4")
      // Subtracting from all-white inverts the image, so dark creases become bright. The top-hat
      // then keeps only bright detail narrower than the 15x15 ellipse.
      Core.subtract(white, smoothed, morphSource)
      val kernel = Imgproc.getStructuringElement(Imgproc.MORPH_ELLIPSE, Size(15.0, 15.0), Point(-1.0, -1.0))
      Imgproc.morphologyEx(
          morphSource, morphed, Imgproc.MORPH_TOPHAT,
          kernel
      )
      Imgproc.equalizeHist(morphed, equalized)
      // Pixels above 150 after the second equalization become 255, and all others become 0.
      Imgproc.threshold(equalized, binary, 150.0, 255.0, Imgproc.THRESH_BINARY)
      val stats = Mat()
      val centroids = Mat()
      // Labels every white blob. Stats holds one row per label, with row 0 for the background.
      Imgproc.connectedComponentsWithStats(binary, labels, stats, centroids)
      Log.e("123", "5")
      // Pixel area of every connected component, indexed by label
      val areas = IntArray(stats.rows())
      for (row in 0 until stats.rows()) {
        areas[row] = stats.get(row, Imgproc.CC_STAT_AREA)[0].toInt()
      }
      Log.e("123", "6")
      for (row in 0 until labels.rows()) {
        for (col in 0 until labels.cols()) {
          // Any pixel whose component covers fewer than 300 pixels is cleared. For example, a
          // 250-pixel speck is wiped from the binary mask.
          if (areas[labels.get(row, col)[0].toInt()] < 300) {
            binary.put(row, col, 0.0)
          }
        }
      }
      Log.e("123", "7")
      Log.e("123", "7.5")
      Log.e("123", "8")
      // Relabels the mask after the first cull, so labels and stats describe only the surviving
      // components.
      Imgproc.connectedComponentsWithStats(binary, labels, stats, centroids)
      Log.e("123", "9")
      val remainingAreas = IntArray(stats.rows())
      for (row in 0 until stats.rows()) {
        remainingAreas[row] = stats.get(row, Imgproc.CC_STAT_AREA)[0].toInt()
      }
      Log.e("123", "10")
      for (row in 0 until labels.rows()) {
        for (col in 0 until labels.cols()) {
          if (remainingAreas[labels.get(row, col)[0].toInt()] < 180) {
            binary.put(row, col, 0.0)
          }
        }
      }
      Log.e("123", "11")
      val lines = MatOfInt4()
      // Uses a 2-pixel, 1-degree accumulator and needs 15 votes. Segments shorter than 20 pixels
      // are dropped, and gaps up to 20 pixels are joined.
      Imgproc.HoughLinesP(binary, lines, 2.0, Math.PI / 180, 15, 20.0, 20.0)
      Imgproc.cvtColor(binary, preview, Imgproc.COLOR_GRAY2BGR)
      Log.e("123", "12")
      for (row in 0 until lines.rows()) {
        val line = lines.get(row, 0)
        // In BGR, Scalar(255, 0, 0) is blue. It stays blue after the BGR-to-RGBA conversion below.
        Imgproc.line(preview, Point(line[0], line[1]), Point(line[2], line[3]), Scalar(255.0, 0.0, 0.0), 6)
      }
      Log.e("123", "15")
      Log.e("123", "16")
      Log.e("123", "end")
      Imgproc.cvtColor(preview, rgbMat, Imgproc.COLOR_BGR2RGBA)
      // These native Mats are allocated anew on every processed frame, so they are released here
      // rather than left to accumulate.
      listOf(smoothed, white, morphSource, morphed, equalized, binary, labels, preview, kernel, stats, centroids, lines)
          .forEach { it.release() }
      rgbMat
    }
  }

  override fun onCameraViewStarted(width: Int, height: Int) {
    rgbMat = Mat()
    greyMat = Mat()
  }

  override fun onCameraViewStopped() {
    rgbMat.release()
    greyMat.release()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Caps the camera frame size, which bounds the per-pixel loops in onCameraFrame.
    viewFinder.setMaxFrameSize(480, 640)
    OpenCVLoader.initDebug()
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
      startCamera()
    } else {
      // Request code 1010 is what onRequestPermissionsResult checks for.
      ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 1010)
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    viewFinder?.disableView()
  }

  override fun onPause() {
    super.onPause()
    viewFinder?.disableView()
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    if (requestCode == 1010 && grantResults.isNotEmpty() &&
        grantResults[0] == PackageManager.PERMISSION_GRANTED
    ) {
      startCamera()
    } else {
      // A denial, an empty result or a different request code all close the activity.
      finish()
    }
  }

  override fun onResume() {
    super.onResume()
    viewFinder?.enableView()
  }

  /**
   * Returns the last processed frame, or the empty Mat from onCameraViewStarted. Frames that pass
   * through do not update it, and calling it before the camera starts fails because the field is
   * lateinit.
   */
  fun getRgbMat(): Mat = rgbMat

  fun startCamera() {
    viewFinder.visibility = View.VISIBLE
    viewFinder.setCvCameraViewListener(this)
    // Disabling and then re-enabling restarts the camera, so it runs with the listener attached
    // above.
    viewFinder.disableView()
    viewFinder.enableView()
  }

  private val mLoaderCallback = object : BaseLoaderCallback(this) {
    override fun onManagerConnected(status: Int) {
      when (status) {
        LoaderCallbackInterface.SUCCESS -> {
          viewFinder.enableView()
        }
        else -> super.onManagerConnected(status)
      }
    }
  }
}
