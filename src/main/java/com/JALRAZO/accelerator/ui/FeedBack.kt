/*
 * Builds a feedback form screen in Jetpack Compose: a fixed list of issue types, a free-text
 * detail field, a contact field and a submit button. FeedBackPage owns the state for the chosen
 * issue index and both text inputs, and it passes the index state down to each QuestionItem row so
 * that a tap in a row changes the page's selection. On submit, the page checks both text inputs.
 * If either is blank it shows a toast. Otherwise it records an analytics event, confirms with a
 * toast and asks MainActivity to go back.
 */
package com.JALRAZO.accelerator.ui

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.util.addSensorsEventV2
import com.JALRAZO.accelerator.vm.accGameId

/**
 * Issue types offered as rows; the list order matters, because the submit handler looks up the
 * chosen label by the selected position, so `testList[selectedIndex.value]` must stay in range.
 */
val testList = listOf<String>("登录失败", "无法接受验证码", "延迟波动", "加速被动断开")
/**
 * Composes the whole feedback page; all form state lives here and survives recomposition through
 * remember, but is lost when the composable leaves the composition.
 */
@Composable
fun FeedBackPage(){
    // Starts at 0, so the first issue type counts as chosen even before any tap; the analytics
    // event then reports `testList[0]`.
    val selectedIndex:MutableState<Int> = remember {
        mutableStateOf(0)
    }
    // Contact text typed by the user; together with inputContent it drives both the submit check
    // and the button colour.
    var inputPhone by remember {
        mutableStateOf("")
    }
    var inputContent by remember {
        mutableStateOf("")
    }

    val context = LocalContext.current;
    Column (
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.accMainBgColor),
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        // AppBar is assumed to draw the page title bar; its code is not shown.
        AppBar("问题反馈")
        Column (
            modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.Start
        ){

            Text(text = "*问题类型",
                style = TextStyle(
                    color = Colors.white,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                )
            )

            Spacer(modifier = Modifier.height(16.dp))

            LazyColumn (
                verticalArrangement = Arrangement.spacedBy(13.dp)
            ){
                // Each row receives the same MutableState instance, so writing it from one row
                // makes every row that read it recompose and redraw its icon.
                itemsIndexed(testList){ _index, item->
                    QuestionItem(item,_index,selectedIndex)
                }
            }

            Text(text = "问题详情",
                modifier = Modifier
                    .padding(top = 24.dp),
                style = TextStyle(
                    color = Colors.text_F1F3FF,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            Box (
                modifier = Modifier
                    .padding(top = 16.dp)
                    .width(343.dp)
                    .height(161.dp)
                    .background(
                        color = Colors.cardItemBgColor,
                        shape = RoundedCornerShape(8.dp)
                    ),
            ){
                // Fully controlled field: the shown text is always inputContent, so dropping the
                // onValueChange assignment would make typing have no effect.
                BasicTextField(value = inputContent,
                    onValueChange ={ inputContent = it },
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxSize(),
                    readOnly = false,
                    textStyle = TextStyle(color = Colors.text_gray,fontSize = 14.sp),
                    cursorBrush = Colors.accBtnBg,
                    decorationBox = { innerTextField ->
                        // placeholder shown while the field is empty
                        if (inputContent.length == 0)
                            Text(text = "请简要描述您的问题", color = Colors.text_gray ,style = TextStyle(fontSize = 14.sp))
                        innerTextField()
                    })

            }
            Text(text = "*联系方式",
                modifier = Modifier
                    .padding(top = 24.dp),
                style = TextStyle(
                    color = Colors.white,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            Box (
                modifier = Modifier
                    .padding(top = 6.dp)
                    .width(343.dp)
                    .height(54.dp)
                    .background(
                        color = Colors.cardItemBgColor,
                        shape = RoundedCornerShape(8.dp)
                    ),
            ){
                // Same controlled pattern as the detail field, with a dimmer placeholder colour;
                // no format check is applied to the contact text.
                BasicTextField(value = inputPhone,
                    onValueChange ={ inputPhone = it },
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxSize(),
                    readOnly = false,
                    textStyle = TextStyle(color = Colors.text_gray,fontSize = 14.sp),
                    cursorBrush = Colors.accBtnBg,
                    decorationBox = { innerTextField ->
                        // placeholder shown while the field is empty
                        if (inputPhone.length == 0)
                            Text(text = "电话，QQ，微信", color = Colors.white50 ,style = TextStyle(fontSize = 14.sp))
                        innerTextField()
                    })
            }
            // Takes all leftover vertical space in the Column, which pushes the submit button to
            // the bottom padding area.
            Spacer(modifier = Modifier.weight(1f))

            // A remembered interaction source with indication = null means taps on the button show
            // no ripple.
            val source = remember {
                MutableInteractionSource()
            }
            // The button stays clickable even when it looks disabled; a tap then only shows the
            // warning toast instead of submitting.
            Box(modifier = Modifier
                .padding(bottom = 50.dp)
                .padding(horizontal = 22.dp)
                .fillMaxWidth()
                .height(40.dp)
                .clickable(interactionSource = source, indication = null){
                    // isBlank is true for empty text and for text made only of whitespace, so "
                    // " in either field is rejected just like "".
                    if (inputPhone.isBlank() || inputPhone.length <= 0 || inputContent.isBlank() || inputContent.length <= 0){
                        Toast.makeText(context, "请输入反馈内容和联系方式", Toast.LENGTH_SHORT).show()
                    }else{
                        // Sends one event whose item is the label at the selected index and whose
                        // gameid is accGameId.value turned into a string, so a null value becomes
                        // the text "null".
                        addSensorsEventV2("APPsupport_button_click", mapOf("button" to "反馈上报", "item" to testList[selectedIndex.value],"gameid" to "${accGameId.value}"))
                        Toast.makeText(context, "提交成功！", Toast.LENGTH_SHORT).show()
                        // If MainActivity.mainActivity is null, the safe call skips navigation and
                        // the page stays open after the success toast.
                        MainActivity.mainActivity?.onBackPressed()
                    }
                }
                .background(
                    brush = if (inputPhone.isBlank()|| inputPhone.length <= 0 || inputContent.isBlank() || inputContent.length <= 0) Colors.accBtnBgUnClickAble else Colors.accBtnBg,
                    shape = RoundedCornerShape(6.dp)
                ),
                contentAlignment = Alignment.Center
            ){
                Text(text = "提交反馈",
                    style = TextStyle(
                        color = Colors.text_F1F3FF,
                        fontSize = 16.sp,
                    )
                )
            }
        }
    }
}

/**
 * Draws one selectable issue row: an icon showing whether this row's index equals the shared
 * selection, followed by the label on a single line.
 */
@Composable
fun QuestionItem(text:String,index:Int,selectedIndex:MutableState<Int>) {
    // Reading the state value here during composition subscribes this row to changes, so the icon
    // updates whenever any row changes the selection.
    val _selectedIndex = selectedIndex.value;
    // Each row keeps its own check flag and flips it on every tap. The icon follows the shared
    // selectedIndex, which the same tap sets to the row's index.
    val isSelected = remember {
        mutableStateOf(false)
    }
    val source = remember {
        MutableInteractionSource()
    }
    Row (
        modifier = Modifier
            .wrapContentHeight()
            .wrapContentWidth()
            .clickable(interactionSource = source, indication = null) {
                // Writing the shared state is what moves the selection; for example, tapping the
                // third row sets it to 2 and recomposes every row.
                selectedIndex.value = index
                isSelected.value = !isSelected.value
            }
            .padding(horizontal = 14.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ){
        // The chosen and unchosen icons are picked by comparing indices, so exactly one row shows
        // as chosen as long as the stored index is within the list.
        Image(painter = if(_selectedIndex == index) painterResource(id = R.mipmap.ic_mode_choose)
        else  painterResource(id = R.mipmap.ic_mode_unchoose),
            contentDescription = "",
            modifier = Modifier
                .size(16.dp)
        )
        // maxLines = 1 cuts long labels to one line, because wrapContentWidth lets the row grow to
        // fit the text.
        Text(text = text, fontWeight = FontWeight.Bold, maxLines = 1, style = TextStyle(
            color = Colors.text_F1F3FF,
            fontSize = 15.sp,
        ))
    }
}
