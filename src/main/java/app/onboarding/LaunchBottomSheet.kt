/*
 * Composables that build an onboarding bottom sheet: a title with the brand logo, an instructions
 * card, an accept button and a dismiss hint. A full and a minimal layout share the instructions
 * card, button sizing and hint, and differ in title, button text and whether a top image appears.
 * `LaunchBottomSheet` hands the full layout to `BottomSheetHost` and sends every button press to
 * the caller's `onAccept`.
 */
package app.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import annotatedtext.annotatedStringResource
import app.compose.shared.AgeNotice
import app.compose.shared.DismissHint
import app.ui.button.PressableButton
import bottomsheet.BottomSheetHost
import branding.brandLogoRes
import com.brinetia.hex.R
import palette.cardBackground
import palette.cardBorder
import textcomponents.h3Text
import textcomponents.h5Text

@Composable
fun LaunchBottomSheet(
  state: ModalBottomSheetState,
  onAccept: () -> Unit,
) {
  val context = LocalContext.current
  // Keying on `isVisible` restarts the effect whenever the sheet shows or hides, cancelling any
  // earlier run. The context is read during composition and passed into the coroutine.
  LaunchedEffect(state.isVisible) { launchBottomSheetVisibilityEffect(state, context) }
  // The same `onAccept` goes to both the host and the layout's button.
  BottomSheetHost(state, onAccept) { LaunchBottomSheetLayout(onAccept) }
}

@Composable
fun LaunchBottomSheetTitle() {
  val context = LocalContext.current
  // The app's own label string is passed as a format argument, so the title names whichever app
  // hosts the sheet.
  annotatedStringResource(R.string.hex_powered, context.getString(context.applicationInfo.labelRes)).h3Text(
    Modifier.padding(top = 12.dp)
  )
  Row(Modifier, Arrangement.Start, Alignment.CenterVertically) {
    annotatedStringResource(R.string.hex_by).h3Text()
    // A fixed 120dp width with `FillWidth` scales the logo's height to keep its aspect ratio.
    Image(
      painterResource(brandLogoRes()),
      stringResource(R.string.hex_brinetia),
      Modifier.width(120.dp).padding(start = 5.dp),
      contentScale = ContentScale.FillWidth,
    )
  }
}

@Composable
fun LaunchBottomSheetMinimalTitle() {
  Row(
    Modifier.padding(vertical = 16.dp),
    Arrangement.Start,
    Alignment.CenterVertically
  ) {
    annotatedStringResource(R.string.hex_powered_by_minimal).h5Text()
    Image(
      painterResource(brandLogoRes()),
      stringResource(R.string.hex_brinetia),
      Modifier.width(120.dp).padding(horizontal = 5.dp),
      contentScale = ContentScale.FillWidth,
    )
    // The weighted spacer takes all leftover row width, pushing `AgeNotice` to the far end.
    Spacer(Modifier.weight(1f))
    AgeNotice()
  }
}

@Composable
fun LaunchBottomSheetInstructions() {
  val context = LocalContext.current
  val shape = RoundedCornerShape(16.dp)
  Row(
    Modifier
      .background(MaterialTheme.colors.cardBackground, shape)
      .border(1.dp, MaterialTheme.colors.cardBorder, shape)
      .padding(horizontal = 24.dp, vertical = 20.dp),
    Arrangement.Center,
    Alignment.CenterVertically,
  ) {
    // A null content description marks the image as decorative for accessibility services.
    Image(
      painterResource(R.drawable.hex_asset_bottomsheet_instructions),
      null,
      Modifier.size(56.dp, 65.dp),
      contentScale = ContentScale.FillHeight,
    )
    // The h4 style is copied with normal weight, so the size matches h4 without bold.
    Text(
      annotatedStringResource(R.string.hex_earn_instruction, context.getString(context.applicationInfo.labelRes)),
      Modifier.padding(start = 16.dp),
      style = MaterialTheme.typography.h4.copy(fontWeight = FontWeight.Normal),
    )
  }
}

@Composable
fun LaunchBottomSheetLayout(
  onAccept: () -> Unit,
) {
  Column(
    Modifier
      .background(MaterialTheme.colors.background)
      .padding(start = 24.dp, end = 24.dp, bottom = 8.dp),
    Arrangement.Top,
    Alignment.CenterHorizontally,
  ) {
    // The full layout shows `AgeNotice` on its own line above the title. The minimal layout puts
    // it inside the title row.
    AgeNotice(Modifier.padding(top = 16.dp))
    LaunchBottomSheetTitle()
    // `widthIn` caps the width before `fillMaxWidth` fills it. On a 360dp-wide sheet, the 48dp of
    // side padding leaves 312dp, so the image is 260dp wide.
    Image(
      painterResource(R.drawable.hex_asset_bottomsheet_cards),
      null,
      Modifier.widthIn(max = 260.dp).fillMaxWidth(),
      contentScale = ContentScale.FillWidth,
    )
    LaunchBottomSheetInstructions()
    PressableButton(
      Modifier.padding(top = 24.dp).height(52.dp),
      annotatedStringResource(R.string.hex_earn_button),
      onAccept = { onAccept() }
    )
    // `Align(Start)` overrides the column's centring for this hint only.
    DismissHint(Modifier.align(Alignment.Start).padding(start = 8.dp, top = 8.dp))
  }
}

@Composable
fun LaunchBottomSheetMinimalLayout(
  onAccept: () -> Unit,
) {
  Column(
    Modifier
      .background(MaterialTheme.colors.background)
      .padding(start = 24.dp, end = 24.dp, bottom = 8.dp),
    Arrangement.Top,
    Alignment.CenterHorizontally,
  ) {
    // Unlike the full layout, there is no separate age notice or cards image here, so the sheet is
    // shorter.
    LaunchBottomSheetMinimalTitle()
    LaunchBottomSheetInstructions()
    PressableButton(
      Modifier.padding(top = 24.dp).height(52.dp),
      annotatedStringResource(R.string.hex_earn_button_minimal),
      onAccept = { onAccept() }
    )
    DismissHint(Modifier.align(Alignment.Start).padding(start = 8.dp, top = 8.dp))
  }
}
