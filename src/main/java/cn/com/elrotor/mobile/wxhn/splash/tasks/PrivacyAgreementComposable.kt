/*
 * Shows the first-launch privacy consent screen of the splash flow or, once consent is recorded,
 * stores it and moves the splash view model on to its next task. A remembered boolean, seeded from
 * shared preferences, chooses between the two branches. The agree button flips that boolean, so
 * the next composition takes the else branch, which writes the preference and calls findNextTask.
 * The consent text is one annotated string in which the bracketed agreement and policy titles are
 * found by index, styled as links and tagged, so that a tap can be mapped back to the right
 * document and opened with a VIEW intent. The disagree button hands control to the view model's
 * exitApp.
 */
package cn.com.elrotor.mobile.wxhn.splash.tasks

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.splashactivity.SplashViewModel
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.utils.clipRounded
import com.evnedor.wxhn.activity.R

/**
 * Uses the splash view model only to hand off control: exitApp on refusal, and findNextTask once
 * consent is known. All other state lives in the remembered flag and in shared preferences.
 */
@Composable
fun PrivacyAgreementComposable(viewModel: SplashViewModel) {
    // Read once, when this composable enters composition, from the stored consent key, defaulting
    // to false when the key has never been written, so a first launch shows the screen. Because
    // the value is remembered, a later change to the preference is not seen here; only the agree
    // button changes it.
    var needShowDisclosure by remember {
        mutableStateOf(SharedPreferencesTools.getCommonDataBoolean("privacy_policy_pref_key_v2",false))
    }
    // False means consent is not yet recorded and the full screen is drawn; true falls through to
    // the hand-off branch at the end.
    if (!needShowDisclosure) {
        // Remembered at this level so the scroll position of the consent text survives
        // recompositions of the screen.
        val scrollState = rememberScrollState()
        Box( modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(),){
            // Box stacks its children in order, so this stretched background is drawn first and
            // the column below sits on top of it; FillBounds fills the whole box whatever the
            // image's aspect ratio.
            val painter = painterResource(id = R.mipmap.bg_privacy_policy)
            Image(
                painter = painter, contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                contentScale = ContentScale.FillBounds
            )
            // Children run top to bottom: heading, accent bar, the scrolling consent text that
            // takes the height left over, the two buttons, then a bottom gap.
            Column (
                modifier = Modifier.padding(horizontal = dimenDp(35)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){
                Row (
                    modifier = Modifier.padding(top = dimenDp(70)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top) {
                    Text(
                        text = "欢迎使用",
                        fontSize = dimenSp(17)
                    )
                    // Reads the application name from the login utility module's resources through
                    // the application singleton and appends a full-width exclamation mark; the !!
                    // throws if the singleton is null when this composes.
                    val appName = BaseApplication.INSTANCE!!.run { "${getString(cn.com.elrotor.loginutil.R.string.application_name)}！" }
                    Text(
                        text = appName,
                        modifier = Modifier.padding(start = dimenDp(9)),
                        fontSize = dimenSp(19),
                        fontWeight = FontWeight.Bold,
                    )
                }
                Spacer(
                    modifier = Modifier
                        .height(dimenDp(8))
                        .fillMaxWidth()
                )
                // Short rounded accent bar, 33 by 4, drawn under the heading in the same
                // orange-red family as the agree button.
                Box(
                    modifier = Modifier
                        .size(dimenDp(33), dimenDp(4))
                        .clipRounded(5)
                        .background(ComposeColor(0XFFF76C54))
                )
                Spacer(
                    modifier = Modifier
                        .height(dimenDp(25))
                        .fillMaxWidth()
                )
                // Two paragraphs separated by a blank line, each naming the privacy policy title
                // before the user agreement title, so each title appears exactly twice. The index
                // arithmetic below depends on this exact wording; if the text is edited, the
                // styled and clickable ranges must be checked again.
                val bottomDesc =
                    "为了更好的提供阅读新闻和发布信息等相关服务，我们将通过《隐私政策》和《用户协议》说明我们及第三方SDK如何收集、使用、存储个人信息以及对您个人信息的隐私保护措施。\n\n我们深知个人信息对您的重要性，我们将以最高标准遵守法律法规要求。如您同意《隐私政策》和《用户协议》，请点击“同意”开始使用我们的产品和服务，我们将尽全力保护您的个人信息安全。"
                val agreementBottomStart1 = "《用户协议》"
                val privacyPolicyBottomStart2 = "《隐私政策》"

                // First occurrences, each searched from the start of the text. Each bracketed
                // title is six characters long, so in the first paragraph the policy title spans
                // 27 to 33 and the agreement title spans 34 to 40. If a title were missing,
                // indexOf would return -1, giving a start of -1 and an end of 5.
                val indexAgreementStart1 = bottomDesc.indexOf(agreementBottomStart1, 0, false) //用户协议
                val indexAgreementEnd1 = indexAgreementStart1 + agreementBottomStart1.length
                val indexAgreementStart2 = bottomDesc.indexOf(privacyPolicyBottomStart2, 0, false) //隐私政策
                val indexAgreementEnd2 = indexAgreementStart2 + privacyPolicyBottomStart2.length

                // The second occurrences are searched from the end of the first ones, which skips
                // the first match and lands in the second paragraph.
                val indexAgreementStart3 = bottomDesc.indexOf(agreementBottomStart1, indexAgreementEnd1, false) //用户协议
                val indexAgreementEnd3 = indexAgreementStart3 + agreementBottomStart1.length
                val indexAgreementStart4 = bottomDesc.indexOf(privacyPolicyBottomStart2, indexAgreementEnd2, false) //隐私政策
                val indexAgreementEnd4 = indexAgreementStart4 + privacyPolicyBottomStart2.length
                //普通文字颜色的结束位置
                val indexPrivacyAgreementStart =
                    bottomDesc.indexOf("我们深知个人信息对您的重要性，我们将以最高标准遵守法律法规要求。如您同意《隐私政策》和《用户协议》，请点击“同意”开始使用我们的产品和服务，我们将尽全力保护您的个人信息安全。", 0, false)
                // End of the base-colour span, measured from where the second paragraph is found
                // as a substring of the full text.
                val indexPrivacyAgreementEnd = indexPrivacyAgreementStart + 87

                // Red used for all four title ranges; Color.parseColor turns the hex string into
                // an ARGB int that the Compose Color constructor accepts.
                val colorLink = ComposeColor(Color.parseColor("#e93324"))
                // Attached as the annotation value on every title range. The tap handler below
                // picks the destination from the tag alone and builds its URL from resources.
                val fristLink = "https://developer.android.com/jetpack/compose"
                val annotatedLinkString = buildAnnotatedString {
                    append(bottomDesc)
                    // The base colour from resources covers the text from 0 to the computed end.
                    // The four link spans are added after it over the same text, so they lie on
                    // top of it and the titles show in the link colour, underlined.
                    addStyle(
                        SpanStyle(
                            color = ComposeColor(BaseApplication.INSTANCE!!.resources.getColor(R.color.privacy_policy_bottom_text_color))
                        ),
                        0,
                        indexPrivacyAgreementEnd
                    )
                    addStyle(
                        SpanStyle(
                            color = colorLink,
                            textDecoration = TextDecoration.Underline
                        ),
                        indexAgreementStart1,
                        indexAgreementEnd1
                    )
                    addStyle(
                        SpanStyle(
                            color = colorLink,
                            textDecoration = TextDecoration.Underline
                        ),
                        indexAgreementStart3,
                        indexAgreementEnd3
                    )
                    addStyle(
                        SpanStyle(
                            color = colorLink,
                            textDecoration = TextDecoration.Underline
                        ),
                        indexAgreementStart2,
                        indexAgreementEnd2
                    )
                    addStyle(
                        SpanStyle(
                            color = colorLink,
                            textDecoration = TextDecoration.Underline
                        ),
                        indexAgreementStart4,
                        indexAgreementEnd4
                    )
                    // Tags record which document a range belongs to. The same strings are repeated
                    // in the tags list and in the when branches below, so any change must be made
                    // in all three places.
                    val yhxy = "yhxy"
                    val yszc = "yszc"
                    // Each of the four title ranges gets exactly one annotation, with the same
                    // start and end as its styling, so the visible link and the clickable area
                    // match.
                    addStringAnnotation(
                        tag = yhxy,
                        annotation = fristLink,
                        start = indexAgreementStart1,
                        end = indexAgreementEnd1
                    )
                    addStringAnnotation(
                        tag = yhxy,
                        annotation = fristLink,
                        start = indexAgreementStart3,
                        end = indexAgreementEnd3
                    )
                    addStringAnnotation(
                        tag = yszc,
                        annotation = fristLink,
                        start = indexAgreementStart2,
                        end = indexAgreementEnd2
                    )
                    addStringAnnotation(
                        tag = yszc,
                        annotation = fristLink,
                        start = indexAgreementStart4,
                        end = indexAgreementEnd4
                    )
                }

                // Tags checked on each tap. The four title ranges never overlap, so at most one
                // tag yields an annotation for a given offset.
                val tags = listOf("yhxy", "yszc")
                // weight(1f) gives the text all the column height left after the fixed parts, and
                // verticalScroll lets it scroll within that space so the buttons below stay on
                // screen.
                ClickableText(text = annotatedLinkString,
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(scrollState),
                    style = TextStyle(
                        color = ComposeColor.Unspecified,
                        fontSize = dimenSp(13),
                        fontFamily = MaterialTheme.typography.body1.fontFamily,
                        lineHeight = dimenSp(18)
                    ),
                    onClick = { offset ->
                        tags.forEach {
                            // Finds annotations of this tag that cover the tapped character
                            // offset; a tap outside the four titles finds none and does nothing.
                            // For example, a tap at offset 30 falls inside 27..33 and returns the
                            // yszc annotation, which goes to the privacy policy branch.
                            annotatedLinkString
                                .getStringAnnotations(it, offset, offset)
                                .firstOrNull()?.let { item ->
                                    when (item.tag) {
                                        "yhxy" -> {
                                            // Opens the user agreement with a generic VIEW intent,
                                            // so whichever installed app handles the URI displays
                                            // it.
                                            val intent = Intent()
                                            intent.action = "android.intent.action.VIEW"
                                            // When sIsXinhunan is set, a single resource holds the
                                            // complete agreement URL. Otherwise the appid string
                                            // is appended directly to the base string, with no
                                            // separator added.
                                            val url = if (BaseApplication.sIsXinhunan) {
                                                BaseApplication.INSTANCE!!.resources.getString(
                                                    com.example.benshipin.R.string.xhn_user_agreement_url
                                                )
                                            } else {
                                                BaseApplication.INSTANCE!!.resources.getString(
                                                    com.example.benshipin.R.string.xhncloud_user_agreement
                                                ) + BaseApplication.INSTANCE!!.resources.getString(
                                                    com.example.benshipin.R.string.appid
                                                )
                                            }
                                            intent.data = Uri.parse(url)
                                            BaseApplication.INSTANCE!!.startActivity(intent)

                                        }
                                        else -> {
                                            // Reached only for the yszc tag, since the tags list
                                            // holds just the two strings; it mirrors the agreement
                                            // branch but uses the privacy policy URLs.
                                            val intent = Intent()
                                            intent.action = "android.intent.action.VIEW"
                                            val url = if (BaseApplication.sIsXinhunan) {
                                                BaseApplication.INSTANCE!!.resources.getString(
                                                    com.example.benshipin.R.string.xhn_privacy_policy
                                                )
                                            } else {
                                                BaseApplication.INSTANCE!!.resources.getString(
                                                    com.example.benshipin.R.string.xhncloud_privacy_policy
                                                ) + BaseApplication.INSTANCE!!.resources.getString(
                                                    com.example.benshipin.R.string.appid
                                                )
                                            }
                                            intent.data = Uri.parse(url)
                                            BaseApplication.INSTANCE!!.startActivity(intent)
                                        }
                                    }
                                }
                        }
                    })
                Spacer(
                    modifier = Modifier
                        .height(dimenDp(20))
                        .fillMaxWidth()
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top) {
                    // This path writes nothing to preferences itself; it only asks the view model
                    // to exit.
                    Button(
                        onClick = { viewModel.exitApp() },
                        modifier = Modifier
                            .padding(0.dp)
                            .width(dimenDp(100)),
                        shape = RoundedCornerShape(dimenDp(18)),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = ComposeColor(0XFFE8E8E8),
                            contentColor = ComposeColor(0XFF666666)
                        )
                    ) {
                        Text(
                            text = "不同意",
                            style = TextStyle(fontSize = dimenSp(14), fontWeight = FontWeight.SemiBold)
                        )
                    }

                    Spacer(
                        modifier = Modifier
                            .width(dimenDp(35))
                    )
                    // Application setup that depends on consent runs first. Flipping the flag then
                    // schedules a recomposition into the else branch, and the skip-check flag is
                    // written during this same click, before that recomposition runs.
                    Button(
                        onClick = {
                            BaseApplication.INSTANCE!!.handleApplicationInitWithPrivacyAgreed()
                            needShowDisclosure = true
                            SharedPreferencesTools.setSkipCheckPrivacyPolicyVersion(true)

                        },
                        modifier = Modifier
                            .padding(0.dp)
                            .width(dimenDp(100)),
                        shape = RoundedCornerShape(dimenDp(18)),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = ComposeColor(0XFFF76149),
                            contentColor = ComposeColor.White
                        )
                    ) {
                        Text(
                            text = "同意",
                            style = TextStyle(fontSize = dimenSp(14), fontWeight = FontWeight.SemiBold)
                        )
                    }
                }
                // Bottom gap of 40 that keeps the buttons clear of the lower edge of the screen.
                Spacer(
                    modifier = Modifier
                        .height(dimenDp(40))
                        .fillMaxWidth()
                )
            }
        }
    } else {
            // Runs every time this branch composes, both on a launch where consent was already
            // stored and right after the agree button. Each run writes the key as true and calls
            // findNextTask.
            SharedPreferencesTools.setCommonDataBoolean("privacy_policy_pref_key_v2",true)
            // Hands control back to the splash view model so it can continue with the task that
            // follows consent.
            viewModel.findNextTask()
    }
}
