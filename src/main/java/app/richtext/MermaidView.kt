/*
 * Renders a Mermaid block as a card that switches between a line-numbered source view and an
 * inline WebView preview, with copy, share and a full-screen dialog. The card and the dialog both
 * load pages from buildMermaidHtml, and the two pages differ only in the height cap passed in.
 * Each page pulls mermaid.min.js from a fixed local-assets host, the one MermaidWebViewClient
 * answers from APK assets. The page then renders the escaped source with palette-based theme
 * variables and shrinks the SVG once to fit. It reports its height through CarterBridge.setHeight:
 * the SVG height plus 24, or body scrollHeight before an SVG exists, sent at load, on each resize
 * of the body or diagram, and after five delays up to six seconds. If the script is missing or
 * initialize throws, the body is replaced by a short monospace message.
 */
package app.richtext

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * The fixed card preview height; the Box uses it as dp, and the page's height cap reads its raw
 * number.
 */
private val previewHeight = 200.dp

/**
 * Shows one Mermaid block; both the card's share button and the dialog's share button call onShare
 * with the same dark flag.
 */
@Composable
fun Mermaid(
    code: String,
    palette: MarkdownPalette,
    modifier: Modifier,
    onShare: (Boolean) -> Unit
) {
    // Read here because the copy button's onClick runs outside composition, where
    // CompositionLocals can't be read; the context is only for the Toast.
    val clipboard = LocalClipboardManager.current
    val context = LocalContext.current
    // Swaps the body between LineNumberedCode and the WebView preview; it resets to false whenever
    // this composable leaves composition.
    var showSource by remember { mutableStateOf(false) }
    // Dark when codeBg luminance is below 0.5, e.g. #1E1E1E gives about 0.013 and picks the dark
    // theme block; the same flag is passed to onShare.
    val isDark = palette.codeBg.luminance() < 0.5f
    // The raw dp number, not a pixel conversion; with code and isDark it keys the remember below,
    // so the HTML string is rebuilt only when one of those three changes.
    val previewHeightPx = previewHeight.value
    // 卡片内预览高度扣除上下留白，最低 120
    val html = remember(code, isDark, previewHeightPx) {
        // The 24 equals the page's 12px top and bottom padding, which it adds back when reporting
        // height. Example: 200dp is 200 CSS px, giving 176; the 120 floor applies only
        // below 144px. The page scales the SVG by min(1, width/natW, 176/natH), never below 0.4.
        // An 800×1000 chart at width 336 gets 0.176, raised to 0.4, so it is drawn at 320×400.
        buildMermaidHtml(code, palette, isDark, (previewHeightPx - 24f).toInt().coerceAtLeast(120))
    }
    // Set only by the preview overlay and cleared by dismissing or by the close button; while
    // true, the Dialog is composed.
    var expanded by remember { mutableStateOf(false) }
    // Screen height in dp, used as the full-screen page's height cap so a tall chart shrinks to
    // the screen height rather than to the card's.
    val screenHeightPx = LocalConfiguration.current.screenHeightDp.toFloat()
    // Passes a title, the palette, an empty Modifier and two composable lambdas: one holding the
    // toggle, copy and share buttons, the other holding the body.
    LabeledSkillCard(
        "Mermaid",
        palette,
        Modifier,
        {
            // Flips showSource; the label below names the view the next tap will show.
            TextButton(onClick = { showSource = !showSource }) {
                Text(if (showSource) "图表" else "源码", color = palette.mutedForeground, fontSize = 12.sp)
            }
            // Copies the raw, unescaped source, not the HTML-escaped text, and confirms with a
            // short Toast.
            TextButton(onClick = {
                clipboard.setText(AnnotatedString(code))
                Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show()
            }) {
                Text("复制", color = palette.mutedForeground, fontSize = 12.sp)
            }
            // Forwards the same isDark that chose the theme of the rendered page.
            IconButton(onClick = { onShare(isDark) }) {
                Icon(Icons.Default.Share, "分享", tint = palette.mutedForeground)
            }
        },
        {
            if (showSource) {
                LineNumberedCode(code, palette)
            } else {
                // A fixed-height box, so the preview never grows with the reported height;
                // instead, the page scales its SVG to the same cap.
                Box(Modifier.fillMaxWidth().height(previewHeight)) {
                    // Composed first so that the transparent Box after it is drawn on top; taps
                    // land on that Box and open the dialog instead of reaching the chart.
                    InlineWebView(html, modifier = Modifier.fillMaxSize())
                    // 覆盖层拦截点击，打开全屏查看
                    Box(Modifier.fillMaxSize().clickable { expanded = true })
                }
            }
            // Checked outside the showSource branch, but only the preview's overlay ever sets it.
            if (expanded) {
                // Turning off the platform default width lets the dialog span the whole screen
                // width, not just the usual dialog width.
                Dialog(
                    onDismissRequest = { expanded = false },
                    properties = DialogProperties(usePlatformDefaultWidth = false)
                ) {
                    // The surface color is fixed and does not depend on isDark; the page inside
                    // paints its own body with codeBg.
                    Surface(Modifier.fillMaxSize(), color = Color(0xFFFAFAFA)) {
                        Box(Modifier.fillMaxSize()) {
                            // Built inline without remember, so the HTML string is recreated each
                            // time this content recomposes; the height cap here is the screen
                            // height.
                            InlineWebView(
                                buildMermaidHtml(code, palette, isDark, screenHeightPx.toInt()),
                                modifier = Modifier.fillMaxSize()
                            )
                            // statusBarsPadding keeps both corner buttons below the status bar,
                            // since the surface fills the whole screen.
                            IconButton(
                                { expanded = false },
                                Modifier.align(Alignment.TopStart).statusBarsPadding().padding(4.dp)
                            ) { Icon(Icons.Default.Close, "关闭") }
                            // 右上：分享按钮
                            IconButton(
                                { onShare(isDark) },
                                Modifier.align(Alignment.TopEnd).statusBarsPadding().padding(4.dp)
                            ) { Icon(Icons.Default.Share, "分享") }
                        }
                    }
                }
            }
        }
    )
}

// 带行号的源码视图：左列右对齐行号，右列可横向滚动
@Composable
private fun LineNumberedCode(code: String, palette: MarkdownPalette) {
    // Both columns share one style; the monospace font and the fixed 19sp lineHeight keep each
    // number level with its code line.
    val style = MaterialTheme.typography.bodyMedium.copy(
        fontSize = 13.sp,
        fontFamily = FontFamily.Monospace,
        lineHeight = 19.sp
    )
    // The line count is the newline count plus one: "a\nb" gives 2, an empty string gives 1, and a
    // trailing newline adds a numbered empty line.
    val lineCount = remember(code) { code.count { it == '\n' } + 1 }
    // For example, 3 lines become "1\n2\n3"; TextAlign.End right-aligns them, so 9 and 10 end in
    // the same column.
    val lineNumbers = remember(lineCount) { (1..lineCount).joinToString("\n") }
    Row(Modifier.fillMaxWidth().padding(vertical = 10.dp)) {
        Text(
            lineNumbers,
            modifier = Modifier
                .drawBehind {
                    // drawBehind comes before padding, so size covers the padded column, and the
                    // 1dp divider sits at its far right edge, 8dp past the digits.
                    drawLine(
                        palette.mutedForeground,
                        Offset(size.width, 0f),
                        Offset(size.width, size.height),
                        strokeWidth = 1.dp.toPx()
                    )
                }
                .padding(start = 10.dp, end = 8.dp),
            color = palette.mutedForeground,
            textAlign = TextAlign.End,
            style = style
        )
        // weight(1f) takes the remaining width; inside horizontalScroll the text gets unbounded
        // width and never wraps, which keeps every code line on one row beside its number.
        Text(
            code,
            modifier = Modifier
                .weight(1f)
                .horizontalScroll(rememberScrollState())
                .padding(start = 10.dp, end = 12.dp),
            color = palette.codeFg,
            style = style
        )
    }
}

// 生成内联 mermaid 渲染用的 HTML：base 主题 + themeVariables 覆盖，亮暗两套配色。
fun buildMermaidHtml(
    code: String,
    palette: MarkdownPalette,
    isDarkTheme: Boolean,
    previewHeightPx: Int
): String {
    // Drops the alpha byte and formats six hex digits, e.g. ARGB 0xFF1E1E1E becomes "#1E1E1E"; bg
    // and fg also color the page body and the fallback message.
    val bg = String.format("#%06X", 0xFFFFFF and palette.codeBg.toArgb())
    val fg = String.format("#%06X", 0xFFFFFF and palette.codeFg.toArgb())
    // The chosen block is pasted verbatim into themeVariables for the base theme; __BG__ and
    // __FG__ become bg and fg, so background and textColor follow the palette while the other
    // values stay fixed per mode.
    val themeVars = if (isDarkTheme) {
        """
        primaryColor: '#3B4A66',
        primaryTextColor: '#E8EDF5',
        primaryBorderColor: '#5C6E94',
        secondaryColor: '#3E5A55',
        secondaryTextColor: '#E3EEEB',
        secondaryBorderColor: '#5E857D',
        tertiaryColor: '#4A4358',
        tertiaryTextColor: '#EFEAF6',
        tertiaryBorderColor: '#75698A',
        background: '__BG__',
        mainBkg: '#2E3543',
        secondBkg: '#343D4E',
        lineColor: '#8A94A6',
        textColor: '__FG__',
        nodeBorder: '#5C6E94',
        clusterBkg: '#262D39',
        clusterBorder: '#4A5464',
        edgeLabelBackground: '#2E3543',
        actorBkg: '#3B4A66',
        actorBorder: '#5C6E94',
        actorTextColor: '#E8EDF5',
        actorLineColor: '#8A94A6',
        noteBkgColor: '#3E4A5E',
        noteTextColor: '#E8EDF5',
        noteBorderColor: '#5C6E94',
        labelColor: '#E8EDF5',
        errorBkgColor: '#5A2B2B',
        errorTextColor: '#F5DADA',
        taskBorderColor: '#5C6E94',
        taskBkgColor: '#3B4A66',
        taskTextLightColor: '#E8EDF5',
        taskTextDarkColor: '#202A3C',
        taskTextOutsideColor: '#E8EDF5',
        activeTaskBkgColor: '#4A5B7D',
        activeTaskBorderColor: '#8A94A6',
        gridColor: '#3A4353',
        doneTaskBkgColor: '#33415C',
        doneTaskBorderColor: '#5C6E94',
        critBorderColor: '#B45454',
        critBkgColor: '#5A2B2B',
        todayLineColor: '#C58A5F',
        sectionBkgColor: '#262D39',
        altSectionBkgColor: '#2A3140',
        sectionBkgColor2: '#2A3140',
        pie1: '#3B4A66',
        pie2: '#3E5A55',
        pie3: '#4A4358',
        pie4: '#5C5040',
        pie5: '#454F63',
        pie6: '#525268',
        pie7: '#3F574F',
        pie8: '#5A4A56',
        pieTitleTextSize: '16px',
        pieSectionTextColor: '#E8EDF5',
        pieLegendTextColor: '#E8EDF5',
        pieStrokeColor: '#1F2530',
        pieOpacity: '0.9'
        """.trimIndent()
    } else {
        """
        primaryColor: '#E3E9F7',
        primaryTextColor: '#202A3C',
        primaryBorderColor: '#A9B7D4',
        secondaryColor: '#E1EFEA',
        secondaryTextColor: '#1F332E',
        secondaryBorderColor: '#A3C9BD',
        tertiaryColor: '#EBE6F5',
        tertiaryTextColor: '#2D2440',
        tertiaryBorderColor: '#BDB0D8',
        background: '__BG__',
        mainBkg: '#E8EDF5',
        secondBkg: '#ECF0F7',
        lineColor: '#5C6675',
        textColor: '__FG__',
        nodeBorder: '#A9B7D4',
        clusterBkg: '#EEF1F6',
        clusterBorder: '#C6CEDB',
        edgeLabelBackground: '#FFFFFF',
        actorBkg: '#E3E9F7',
        actorBorder: '#A9B7D4',
        actorTextColor: '#202A3C',
        actorLineColor: '#5C6675',
        noteBkgColor: '#FFF6D8',
        noteTextColor: '#4A3B14',
        noteBorderColor: '#E0CD8C',
        labelColor: '#202A3C',
        errorBkgColor: '#F8DADA',
        errorTextColor: '#5A2B2B',
        taskBorderColor: '#A9B7D4',
        taskBkgColor: '#E3E9F7',
        taskTextLightColor: '#202A3C',
        taskTextDarkColor: '#202A3C',
        taskTextOutsideColor: '#202A3C',
        activeTaskBkgColor: '#CBD8F0',
        activeTaskBorderColor: '#8CA0C8',
        gridColor: '#D8DEE9',
        doneTaskBkgColor: '#D5DEEC',
        doneTaskBorderColor: '#A9B7D4',
        critBorderColor: '#D98A8A',
        critBkgColor: '#F8DADA',
        todayLineColor: '#C58A5F',
        sectionBkgColor: '#EEF1F6',
        altSectionBkgColor: '#F5F7FA',
        sectionBkgColor2: '#F5F7FA',
        pie1: '#E3E9F7',
        pie2: '#E1EFEA',
        pie3: '#EBE6F5',
        pie4: '#F6EEDD',
        pie5: '#E8ECF4',
        pie6: '#EDEAF3',
        pie7: '#E4EEEA',
        pie8: '#F1E9EC',
        pieTitleTextSize: '16px',
        pieSectionTextColor: '#202A3C',
        pieLegendTextColor: '#202A3C',
        pieStrokeColor: '#FFFFFF',
        pieOpacity: '0.9'
        """.trimIndent()
    }
        .replace("__BG__", bg)
        .replace("__FG__", fg)

    // 转义 HTML 特殊字符，防止代码内容破坏页面结构。
    val escaped = buildString {
        // The browser decodes these entities when it parses the page, so the pre element's text,
        // which mermaid renders at load because startOnLoad is true, matches the original source
        // exactly.
        for (ch in code) when (ch) {
            '&' -> append("&amp;")
            '<' -> append("&lt;")
            '>' -> append("&gt;")
            '"' -> append("&quot;")
            else -> append(ch)
        }
    }
    // 渲染后的高度通过 CarterBridge.setHeight 上报给宿主。
    return """
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<meta name="viewport" content="width=device-width, initial-scale=1.0">
<script src="https://local-assets.example/assets/html/mermaid.min.js"></script>
<style>
  html, body { margin: 0; padding: 0; background: $bg; }
  body { display: flex; justify-content: center; }
  .mermaid { padding: 12px 8px; width: fit-content; min-width: 100%; box-sizing: border-box; }
  .mermaid svg { background: transparent !important; max-width: 100%; height: auto; }
  .md-fallback { font-family: monospace; font-size: 12px; padding: 10px; color: $fg; opacity: .65; white-space: pre-wrap; word-break: break-all; }
</style>
</head>
<body>
<pre class="mermaid">$escaped</pre>
<script>
(function () {
  function fail(msg) {
    var d = document.createElement('div');
    d.className = 'md-fallback';
    d.textContent = msg;
    document.body.innerHTML = '';
    document.body.appendChild(d);
  }
  if (typeof mermaid === 'undefined') {
    fail('mermaid.min.js failed to load');
    return;
  }
  try {
    mermaid.initialize({
      startOnLoad: true,
      securityLevel: 'strict',
      theme: 'base',
      themeVariables: {
$themeVars
      }
    });
  } catch (e) {
    fail('mermaid init error: ' + (e && e.message ? e.message : e));
    return;
  }
  var fitted = false;
  function fitSvg() {
    if (fitted) return true;
    var svg = document.querySelector('.mermaid svg');
    if (!svg) return false;
    try {
      var vb = svg.viewBox && svg.viewBox.baseVal;
      var natW = (vb && vb.width > 0) ? vb.width : svg.getBoundingClientRect().width;
      var natH = (vb && vb.height > 0) ? vb.height : svg.getBoundingClientRect().height;
      if (!natW || !natH) return false;
      var availW = Math.max(160, document.documentElement.clientWidth - 24);
      var maxH = $previewHeightPx;   // 卡片固定高度（由Compose侧传入），超高图按高度缩，整图可见
      var minScale = 0.40;   // 最小缩放限制：再小就看不清，超出部分交给全屏页缩放/平移
      var scale = Math.min(1, availW / natW, maxH / natH);
      if (scale < minScale) scale = minScale;
      svg.style.maxWidth = 'none';
      svg.style.width = Math.ceil(natW * scale) + 'px';
      svg.style.height = Math.ceil(natH * scale) + 'px';
      fitted = true;
      return true;
    } catch (e) { return false; }
  }
  function reportHeight() {
    try {
      fitSvg();
      var el = document.querySelector('.mermaid svg');
      var h = el ? Math.ceil(el.getBoundingClientRect().height) + 24
                 : Math.ceil(document.body.scrollHeight);
      if (h > 0 && window.CarterBridge && CarterBridge.setHeight) CarterBridge.setHeight(h);
    } catch (e) { }
  }
  reportHeight();
  // ResizeObserver持续跟进（甘特/时序等异步布局的图，2秒轮询内高度往往还没稳定）
  try {
    var ro = new ResizeObserver(function () { reportHeight(); });
    ro.observe(document.body);
    var target = document.querySelector('.mermaid');
    if (target) ro.observe(target);
  } catch (e) { }
  // 兜底：字体加载/动画结束后再补几次
  [300, 800, 1500, 3000, 6000].forEach(function (ms) { setTimeout(reportHeight, ms); });
})();
</script>
</body>
</html>
""".trimIndent()
}
