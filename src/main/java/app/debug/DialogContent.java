/*
 * Emits one small piece of dialog or toolbar content, either an icon or a text label, chosen by
 * the kind value fixed at construction. The object is called like a composable lambda with a
 * Composer and an int of change flags, and each case first decides whether it may skip. Otherwise
 * it reads a string resource and, for some cases, a ColorScheme or Typography from the
 * composition, then calls AppIcon.Icon, AppText.Text or InlineText. Cases 14 and 25 build their
 * vector icons on first use and cache them in static fields shared by every instance.
 */
package app.debug;

import androidx.compose.foundation.layout.c_2;

import api.ColorFactory;

import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import app.chat.tasks.ComposeRuntimeKt;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.Typography;
// import app.chat3.ChatScreenKt; (case 24, left out)
import app.lambda.AppIcon;
import app.lambda.AppText;
import app.lambda.ChatColorScheme;
import app.lambda.ChatTypographyScheme;
// import app.richtext.MarkdownComposablesKt; (joined: this package's MarkdownComposablesKt)

import com.jaltaRix.carter.R;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import graphics.ColorBlack;
import graphics.SolidBrush;

import app.navigation.ChatHelpers;

import icons.ResultKt;

import java.util.ArrayList;

import resources.StringResources;

import text.StringSearch;

import ui.RowScope;

import androidx.compose.ui.graphics.vector.PathNode.Close;
import androidx.compose.ui.graphics.vector.ImageVector;
import vector.ImageVectorBuilder;
import androidx.compose.ui.graphics.vector.PathNode.MoveTo;
import vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode.ReflectiveCurveTo;
import androidx.compose.ui.graphics.vector.PathNode.RelativeCurveTo;
import androidx.compose.ui.graphics.vector.PathNode.RelativeReflectiveCurveTo;
import vector.VectorDefaults;

/**
 * Implements Function2 so it can be passed wherever a content lambda taking a composer and change
 * flags is expected; both arguments arrive as Object and are cast inside invoke.
 */
public final class DialogContent implements Function2 {
   /**
    * Fixed for the life of the object; any value without its own case, including negatives and
    * values above 28, reaches the default branch.
    */
   public final int kind;

   // This constructor ignores its argument and always selects kind 24.
   public DialogContent(int kind) {
      this.kind = 24;
   }

   /**
    * Stores kind unchanged, so this overload is the one that can select any case; the byte
    * parameter only tells it apart from the one-argument constructor.
    */
   public DialogContent(int kind, byte marker) {
      this.kind = kind;
   }

   /**
    * Returns Unit in every case; the work is the content emitted into the composer. The skip test
    * repeated in each case lets a recomposition keep the previous output only when changed & 3
    * equals 2 and the composer reports skipping. For example, changed = 6 gives 6 & 3 = 2, so a
    * skipping composer jumps to the group end, while changed = 7 gives 3 and the content is
    * emitted again.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      // Modifier.Companion is the empty modifier; only cases 14 and 25 build a sized modifier from
      // it, and the other icon cases pass null.
      Modifier modifier = Modifier.Companion;
      Unit unit = Unit.INSTANCE;
      Modifier sizedModifier;
      switch(this.kind) {
      case 0:
         Composer typedComposer = (Composer)composer;
         if ((((Integer)changed).intValue() & 3) == 2 && ((ComposerImpl)typedComposer).getSkipping()) {
            ((ComposerImpl)typedComposer).skipToGroupEnd();
         } else {
            // Back arrow with the back label. The tint argument is computed from the ColorScheme
            // consumed at ChatColorScheme.LOCAL, so it follows the theme provided higher in the
            // tree, unlike case 19, which passes 0L.
            ImageVector backIcon = ChatHelpers.backIcon();
            String backLabel = StringResources.stringResource(R.string.back, typedComposer);
            CompositionLocal backTintKey = ChatColorScheme.LOCAL;
            AppIcon.Icon(backIcon, backLabel, null, m0.U0_2Kt.getQ((ColorScheme)((ComposerImpl)typedComposer).consume(backTintKey)), typedComposer, 0, 4);
         }

         return unit;
      case 1:
         composer = (Composer)composer;
         if ((((Integer)changed).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
            ((ComposerImpl)composer).skipToGroupEnd();
         } else {
            // Plain title text with no style passed; most text cases below share this exact call
            // shape and differ only in the string resource.
            AppText.Text(StringResources.stringResource(R.string.debug_crash_confirm_title, (Composer)composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (Composer)composer, 0, 0, 131070);
         }

         return unit;
      case 2:
         composer = (Composer)composer;
         if ((((Integer)changed).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
            ((ComposerImpl)composer).skipToGroupEnd();
         } else {
            // The crash confirmation message goes through InlineText from this package rather than
            // AppText.Text, unlike its title in case 1.
            MarkdownComposablesKt.InlineText(StringResources.stringResource(R.string.debug_crash_confirm_message, (Composer)composer), null, 0L, null, null, (Composer)composer, 0, 30);
         }

         return unit;
      case 3:
         composer = (Composer)composer;
         if ((((Integer)changed).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
            ((ComposerImpl)composer).skipToGroupEnd();
         } else {
            AppText.Text(StringResources.stringResource(R.string.debug_test_copy_text_hint, (Composer)composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (Composer)composer, 0, 0, 131070);
         }

         return unit;
      case 4:
         composer = (Composer)composer;
         if ((((Integer)changed).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
            ((ComposerImpl)composer).skipToGroupEnd();
         } else {
            // Same shape as case 1; only the resource differs.
            AppText.Text(StringResources.stringResource(R.string.debug_dialog_custom_label, (Composer)composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (Composer)composer, 0, 0, 131070);
         }

         return unit;
      case 5:
         composer = (Composer)composer;
         if ((((Integer)changed).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
            ((ComposerImpl)composer).skipToGroupEnd();
         } else {
            // Save icon labelled with action_save, with no modifier and 0L as tint.
            AppIcon.Icon(ResultKt.saveIcon(), StringResources.stringResource(R.string.action_save, (Composer)composer), null, 0L, (Composer)composer, 0, 12);
         }

         return unit;
      case 6:
         composer = (Composer)composer;
         if ((((Integer)changed).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
            ((ComposerImpl)composer).skipToGroupEnd();
         } else {
            // Cases 6 and 7 are the title and message of the theme reset confirmation, both as
            // plain AppText, unlike the crash message in case 2.
            AppText.Text(StringResources.stringResource(R.string.debug_theme_reset_confirm_title, (Composer)composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (Composer)composer, 0, 0, 131070);
         }

         return unit;
      case 7:
         composer = (Composer)composer;
         if ((((Integer)changed).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
            ((ComposerImpl)composer).skipToGroupEnd();
         } else {
            AppText.Text(StringResources.stringResource(R.string.debug_theme_reset_confirm_msg, (Composer)composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (Composer)composer, 0, 0, 131070);
         }

         return unit;
      case 8:
         composer = (Composer)composer;
         if ((((Integer)changed).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
            ((ComposerImpl)composer).skipToGroupEnd();
         } else {
            CompositionLocal firstDashStyleKey = ChatTypographyScheme.LOCAL;
            // Cases 8 and 9 both draw a literal dash styled with bodySmall from the Typography
            // consumed at ChatTypographyScheme.LOCAL.
            AppText.Text("-", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ((Typography)((ComposerImpl)composer).consume(firstDashStyleKey)).getBodySmall(), (Composer)composer, 6, 0, 65534);
         }

         return unit;
      case 9:
         composer = (Composer)composer;
         if ((((Integer)changed).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
            ((ComposerImpl)composer).skipToGroupEnd();
         } else {
            CompositionLocal secondDashStyleKey = ChatTypographyScheme.LOCAL;
            AppText.Text("-", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ((Typography)((ComposerImpl)composer).consume(secondDashStyleKey)).getBodySmall(), (Composer)composer, 6, 0, 65534);
         }

         return unit;
      case 10:
         composer = (Composer)composer;
         if ((((Integer)changed).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
            ((ComposerImpl)composer).skipToGroupEnd();
         } else {
            // Theme tools icon, labelled with the debug_theme_tools string and drawn with 0L as
            // tint.
            AppIcon.Icon(ColorFactory.themeToolsIcon(), StringResources.stringResource(R.string.debug_theme_tools, (Composer)composer), null, 0L, (Composer)composer, 0, 12);
         }

         return unit;
      case 11:
         composer = (Composer)composer;
         if ((((Integer)changed).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
            ((ComposerImpl)composer).skipToGroupEnd();
         } else {
            // Cases 11 and 12 are the import label and its hint, same shape as case 1.
            AppText.Text(StringResources.stringResource(R.string.debug_theme_import, (Composer)composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (Composer)composer, 0, 0, 131070);
         }

         return unit;
      case 12:
         composer = (Composer)composer;
         if ((((Integer)changed).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
            ((ComposerImpl)composer).skipToGroupEnd();
         } else {
            AppText.Text(StringResources.stringResource(R.string.debug_theme_import_hint, (Composer)composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (Composer)composer, 0, 0, 131070);
         }

         return unit;
      case 13:
         composer = (Composer)composer;
         if ((((Integer)changed).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
            ((ComposerImpl)composer).skipToGroupEnd();
         } else {
            // Edit icon with the new_chat label; case 16 draws the same icon with a null label,
            // and case 23 draws it with the edit label and a theme tint.
            AppIcon.Icon(RowScope.editIcon(), StringResources.stringResource(R.string.new_chat, (Composer)composer), null, 0L, (Composer)composer, 0, 12);
         }

         return unit;
      case 14:
         composer = (Composer)composer;
         if ((((Integer)changed).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
            ((ComposerImpl)composer).skipToGroupEnd();
         } else {
            // Reads the shared cache first; when ResultKt.moreVertIcon is still null the vector is
            // built here and stored, so later compositions in this or any other instance reuse the
            // same ImageVector.
            ImageVector moreVert = ResultKt.moreVertIcon;
            if (moreVert == null) {
               // 24 by 24 viewport and size; the three subpaths below each draw a circle of radius
               // 2 centred on x = 12.
               ImageVectorBuilder moreVertBuilder = new ImageVectorBuilder("Filled.MoreVert", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
               int moreVertFillType = VectorDefaults.DEFAULT_FILL_TYPE;
               SolidBrush moreVertFill = new SolidBrush(ColorBlack.BLACK);
               PathBuilder moreVertPath = new PathBuilder(0);
               // Trace of the first subpath: start at (12, 8), relative curve to (14, 6), then
               // reflective curves to (12, 4), (10, 6) and back to (12, 8), a circle about (12,
               // 6). The next two start at (12, 10) and (12, 16) and give circles about (12, 12)
               // and (12, 18).
               moreVertPath.moveTo(12.0F, 8.0F);
               moreVertPath.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
               moreVertPath.reflectiveCurveToRelative(-0.9F, -2.0F, -2.0F, -2.0F);
               moreVertPath.reflectiveCurveToRelative(-2.0F, 0.9F, -2.0F, 2.0F);
               moreVertPath.reflectiveCurveToRelative(0.9F, 2.0F, 2.0F, 2.0F);
               moreVertPath.close();
               moreVertPath.moveTo(12.0F, 10.0F);
               moreVertPath.curveToRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
               moreVertPath.reflectiveCurveToRelative(0.9F, 2.0F, 2.0F, 2.0F);
               moreVertPath.reflectiveCurveToRelative(2.0F, -0.9F, 2.0F, -2.0F);
               moreVertPath.reflectiveCurveToRelative(-0.9F, -2.0F, -2.0F, -2.0F);
               moreVertPath.close();
               moreVertPath.moveTo(12.0F, 16.0F);
               moreVertPath.curveToRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
               moreVertPath.reflectiveCurveToRelative(0.9F, 2.0F, 2.0F, 2.0F);
               moreVertPath.reflectiveCurveToRelative(2.0F, -0.9F, 2.0F, -2.0F);
               moreVertPath.reflectiveCurveToRelative(-0.9F, -2.0F, -2.0F, -2.0F);
               moreVertPath.close();
               // All three subpaths go into a single path with one black fill.
               ImageVectorBuilder.addPath(moreVertBuilder, moreVertPath.nodes, moreVertFill);
               moreVert = moreVertBuilder.build();
               ResultKt.moreVertIcon = moreVert;
            }

            sizedModifier = c_2.l(modifier, 18);
            CompositionLocal moreTintKey = ChatColorScheme.LOCAL;
            // The content description is the literal "more" rather than a string resource, so it
            // stays the same in every locale; the tint comes from the theme, as in case 23.
            AppIcon.Icon(moreVert, "more", sizedModifier, m0.U0_2Kt.getS((ColorScheme)((ComposerImpl)composer).consume(moreTintKey)), (Composer)composer, 432, 0);
         }

         return unit;
      case 15:
         composer = (Composer)composer;
         if ((((Integer)changed).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
            ((ComposerImpl)composer).skipToGroupEnd();
         } else {
            // Rename label, same shape as case 1.
            AppText.Text(StringResources.stringResource(R.string.rename, (Composer)composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (Composer)composer, 0, 0, 131070);
         }

         return unit;
      case 16:
         composer = (Composer)composer;
         if ((((Integer)changed).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
            ((ComposerImpl)composer).skipToGroupEnd();
         } else {
            // Same edit icon as case 13, but with null as its label.
            AppIcon.Icon(RowScope.editIcon(), null, null, 0L, (Composer)composer, 48, 12);
         }

         return unit;
      case 17:
         composer = (Composer)composer;
         if ((((Integer)changed).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
            ((ComposerImpl)composer).skipToGroupEnd();
         } else {
            // Delete label, same shape as case 1.
            AppText.Text(StringResources.stringResource(R.string.delete, (Composer)composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (Composer)composer, 0, 0, 131070);
         }

         return unit;
      case 18:
         composer = (Composer)composer;
         if ((((Integer)changed).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
            ((ComposerImpl)composer).skipToGroupEnd();
         } else {
            // Delete icon with a null label, paired with the text of case 17 as case 16 is with
            // case 15.
            AppIcon.Icon(ColorFactory.deleteIcon(), null, null, 0L, (Composer)composer, 48, 12);
         }

         return unit;
      case 19:
         composer = (Composer)composer;
         if ((((Integer)changed).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
            ((ComposerImpl)composer).skipToGroupEnd();
         } else {
            // Same icon and label as case 0, but with 0L in place of the theme tint.
            AppIcon.Icon(ChatHelpers.backIcon(), StringResources.stringResource(R.string.back, (Composer)composer), null, 0L, (Composer)composer, 0, 12);
         }

         return unit;
      case 20:
         composer = (Composer)composer;
         if ((((Integer)changed).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
            ((ComposerImpl)composer).skipToGroupEnd();
         } else {
            // Cases 20 to 22 label the default, image and css background modes, same shape as case
            // 1.
            AppText.Text(StringResources.stringResource(R.string.background_mode_default, (Composer)composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (Composer)composer, 0, 0, 131070);
         }

         return unit;
      case 21:
         composer = (Composer)composer;
         if ((((Integer)changed).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
            ((ComposerImpl)composer).skipToGroupEnd();
         } else {
            AppText.Text(StringResources.stringResource(R.string.background_mode_image, (Composer)composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (Composer)composer, 0, 0, 131070);
         }

         return unit;
      case 22:
         composer = (Composer)composer;
         if ((((Integer)changed).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
            ((ComposerImpl)composer).skipToGroupEnd();
         } else {
            AppText.Text(StringResources.stringResource(R.string.background_mode_css, (Composer)composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (Composer)composer, 0, 0, 131070);
         }

         return unit;
      case 23:
         composer = (Composer)composer;
         if ((((Integer)changed).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
            ((ComposerImpl)composer).skipToGroupEnd();
         } else {
            // Edit icon with the edit label, tinted from the theme like the more icon in case 14.
            ImageVector editIcon = RowScope.editIcon();
            String editLabel = StringResources.stringResource(R.string.edit, (Composer)composer);
            CompositionLocal editTintKey = ChatColorScheme.LOCAL;
            AppIcon.Icon(editIcon, editLabel, null, m0.U0_2Kt.getS((ColorScheme)((ComposerImpl)composer).consume(editTintKey)), (Composer)composer, 0, 4);
         }

         return unit;
      /* Case 24 stays out: the restart lambda of ChatScreenKt.ChatScreen(), a composable no first-commit file
         holds (the one-argument constructor, which always picks it, has no caller).
      case 24:
         composer = (Composer)composer;
         ((Integer)changed).intValue();
         // This branch reads changed but never tests it. So ChatScreen is always composed and
         // never skipped here. The value 1 is passed through updateChangedFlags on every call,
         // whatever flags came in.
         ChatScreenKt.ChatScreen(ComposeRuntimeKt.updateChangedFlags(1), (Composer)composer);
         return unit;
      */
      case 25:
         composer = (Composer)composer;
         if ((((Integer)changed).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
            ((ComposerImpl)composer).skipToGroupEnd();
         } else {
            // Same lazy build as case 14, cached in RowScope.psychologyIcon and shared by every
            // instance once built.
            ImageVector psychology = RowScope.psychologyIcon;
            if (psychology == null) {
               ImageVectorBuilder psychologyBuilder = new ImageVectorBuilder("Filled.Psychology", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
               int psychologyFillType = VectorDefaults.DEFAULT_FILL_TYPE;
               SolidBrush innerFill = new SolidBrush(ColorBlack.BLACK);
               // The inner circle is built as a raw node list rather than through PathBuilder;
               // both produce nodes for ImageVectorBuilder.addPath. Trace: start (13, 8.57),
               // relative curve to (11.57, 10), reflective curves to (13, 11.43), (14.43, 10) and
               // back to (13, 8.57), a circle of radius 1.43 about (13, 10).
               ArrayList innerNodes = new ArrayList(32);
               innerNodes.add(new MoveTo(13.0F, 8.57F));
               innerNodes.add(new RelativeCurveTo(-0.79F, 0.0F, -1.43F, 0.64F, -1.43F, 1.43F));
               innerNodes.add(new RelativeReflectiveCurveTo(0.64F, 1.43F, 1.43F, 1.43F));
               innerNodes.add(new RelativeReflectiveCurveTo(1.43F, -0.64F, 1.43F, -1.43F));
               innerNodes.add(new ReflectiveCurveTo(13.79F, 8.57F, 13.0F, 8.57F));
               innerNodes.add(Close.INSTANCE);
               // The inner circle is added as its own path before the outline, so it comes first
               // in the built vector.
               ImageVectorBuilder.addPath(psychologyBuilder, innerNodes, innerFill);
               SolidBrush outerFill = new SolidBrush(ColorBlack.BLACK);
               PathBuilder outerPath = new PathBuilder(0);
               // The first subpath of the outline starts and ends at (13, 3). The second, starting
               // at (16, 10), spans x 10 to 16 and y 6 to 14, around the same centre (13, 10) as
               // the inner circle.
               outerPath.moveTo(13.0F, 3.0F);
               outerPath.curveTo(9.25F, 3.0F, 6.2F, 5.94F, 6.02F, 9.64F);
               outerPath.lineTo(4.1F, 12.2F);
               outerPath.curveTo(3.85F, 12.53F, 4.09F, 13.0F, 4.5F, 13.0F);
               outerPath.horizontalLineTo(6.0F);
               outerPath.verticalLineToRelative(3.0F);
               outerPath.curveToRelative(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
               outerPath.horizontalLineToRelative(1.0F);
               outerPath.verticalLineToRelative(3.0F);
               outerPath.horizontalLineToRelative(7.0F);
               outerPath.verticalLineToRelative(-4.68F);
               outerPath.curveToRelative(2.36F, -1.12F, 4.0F, -3.53F, 4.0F, -6.32F);
               outerPath.curveTo(20.0F, 6.13F, 16.87F, 3.0F, 13.0F, 3.0F);
               outerPath.close();
               outerPath.moveTo(16.0F, 10.0F);
               outerPath.curveToRelative(0.0F, 0.13F, -0.01F, 0.26F, -0.02F, 0.39F);
               outerPath.lineToRelative(0.83F, 0.66F);
               outerPath.curveToRelative(0.08F, 0.06F, 0.1F, 0.16F, 0.05F, 0.25F);
               outerPath.lineToRelative(-0.8F, 1.39F);
               outerPath.curveToRelative(-0.05F, 0.09F, -0.16F, 0.12F, -0.24F, 0.09F);
               outerPath.lineToRelative(-0.99F, -0.4F);
               outerPath.curveToRelative(-0.21F, 0.16F, -0.43F, 0.29F, -0.67F, 0.39F);
               outerPath.lineTo(14.0F, 13.83F);
               outerPath.curveToRelative(-0.01F, 0.1F, -0.1F, 0.17F, -0.2F, 0.17F);
               outerPath.horizontalLineToRelative(-1.6F);
               outerPath.curveToRelative(-0.1F, 0.0F, -0.18F, -0.07F, -0.2F, -0.17F);
               outerPath.lineToRelative(-0.15F, -1.06F);
               outerPath.curveToRelative(-0.25F, -0.1F, -0.47F, -0.23F, -0.68F, -0.39F);
               outerPath.lineToRelative(-0.99F, 0.4F);
               outerPath.curveToRelative(-0.09F, 0.03F, -0.2F, 0.0F, -0.25F, -0.09F);
               outerPath.lineToRelative(-0.8F, -1.39F);
               outerPath.curveToRelative(-0.05F, -0.08F, -0.03F, -0.19F, 0.05F, -0.25F);
               outerPath.lineToRelative(0.84F, -0.66F);
               outerPath.curveTo(10.01F, 10.26F, 10.0F, 10.13F, 10.0F, 10.0F);
               outerPath.curveToRelative(0.0F, -0.13F, 0.02F, -0.27F, 0.04F, -0.39F);
               outerPath.lineTo(9.19F, 8.95F);
               outerPath.curveToRelative(-0.08F, -0.06F, -0.1F, -0.16F, -0.05F, -0.26F);
               outerPath.lineToRelative(0.8F, -1.38F);
               outerPath.curveToRelative(0.05F, -0.09F, 0.15F, -0.12F, 0.24F, -0.09F);
               outerPath.lineToRelative(1.0F, 0.4F);
               outerPath.curveToRelative(0.2F, -0.15F, 0.43F, -0.29F, 0.67F, -0.39F);
               outerPath.lineToRelative(0.15F, -1.06F);
               outerPath.curveTo(12.02F, 6.07F, 12.1F, 6.0F, 12.2F, 6.0F);
               outerPath.horizontalLineToRelative(1.6F);
               outerPath.curveToRelative(0.1F, 0.0F, 0.18F, 0.07F, 0.2F, 0.17F);
               outerPath.lineToRelative(0.15F, 1.06F);
               outerPath.curveToRelative(0.24F, 0.1F, 0.46F, 0.23F, 0.67F, 0.39F);
               outerPath.lineToRelative(1.0F, -0.4F);
               outerPath.curveToRelative(0.09F, -0.03F, 0.2F, 0.0F, 0.24F, 0.09F);
               outerPath.lineToRelative(0.8F, 1.38F);
               outerPath.curveToRelative(0.05F, 0.09F, 0.03F, 0.2F, -0.05F, 0.26F);
               outerPath.lineToRelative(-0.85F, 0.66F);
               outerPath.curveTo(15.99F, 9.73F, 16.0F, 9.86F, 16.0F, 10.0F);
               outerPath.close();
               ImageVectorBuilder.addPath(psychologyBuilder, outerPath.nodes, outerFill);
               psychology = psychologyBuilder.build();
               // Stores the built vector so later compositions skip the path construction above.
               RowScope.psychologyIcon = psychology;
            }

            // Passes 16 here against 18 in case 14 and sets no label; the theme tint goes through
            // ColorBlack.withAlpha with 0.7F before it reaches the icon.
            sizedModifier = c_2.l(modifier, 16);
            CompositionLocal psychologyTintKey = ChatColorScheme.LOCAL;
            AppIcon.Icon(psychology, null, sizedModifier, ColorBlack.withAlpha(0.7F, m0.U0_2Kt.getS((ColorScheme)((ComposerImpl)composer).consume(psychologyTintKey))), (Composer)composer, 432, 0);
         }

         return unit;
      case 26:
         composer = (Composer)composer;
         if ((((Integer)changed).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
            ((ComposerImpl)composer).skipToGroupEnd();
         } else {
            // Custom clarify label, same shape as case 1.
            AppText.Text(StringResources.stringResource(R.string.clarify_custom_label, (Composer)composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (Composer)composer, 0, 0, 131070);
         }

         return unit;
      case 27:
         composer = (Composer)composer;
         if ((((Integer)changed).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
            ((ComposerImpl)composer).skipToGroupEnd();
         } else {
            // Retell confirmation title as plain text.
            AppText.Text(StringResources.stringResource(R.string.retell_confirm_title, (Composer)composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (Composer)composer, 0, 0, 131070);
         }

         return unit;
      case 28:
         composer = (Composer)composer;
         if ((((Integer)changed).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
            ((ComposerImpl)composer).skipToGroupEnd();
         } else {
            String retellMessage = StringSearch.replace(StringResources.stringResource(R.string.retell_confirm_message, (Composer)composer), "\n", "\n");
            // The retell message is rendered with InlineText, like the crash message in case 2.
            MarkdownComposablesKt.InlineText(retellMessage, null, 0L, null, null, (Composer)composer, 0, 30);
         }

         return unit;
      default:
         composer = (Composer)composer;
         if ((((Integer)changed).intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
            ((ComposerImpl)composer).skipToGroupEnd();
         } else {
            // Any kind not listed above renders the manage-storage permission title.
            AppText.Text(StringResources.stringResource(R.string.permission_manage_storage_title, (Composer)composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (Composer)composer, 0, 0, 131070);
         }

         return unit;
      }
   }
}
