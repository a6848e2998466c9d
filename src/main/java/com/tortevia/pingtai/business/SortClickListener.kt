/*
 * Handles the layout's sort button: after the login and phone checks, it either proceeds to
 * ChooseOk or steers the user to the required sort. In left/right mode (openclassfyindex 1) it
 * rebuilds the left list as a flattened tree. It expands and marks the path to the required sort,
 * or to the first category when none is set, then sets layout.currentSortId and cModelCurrent and
 * loads the right side. In any other mode it selects the matching product_list group and posts the
 * index of that group's title row to handlerContentLayout. All state lives on the layout, which
 * this listener changes directly.
 */
package com.tortevia.pingtai.business

import android.content.Intent
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.activity.BindPhoneActivity
import com.tortevia.pingtai.activity.LoginActivity
import com.tortevia.pingtai.adapter.RecycleLeftListAdapter
import com.tortevia.pingtai.model.KDGoodsFatherModel
import com.tortevia.pingtai.model.ShopInFoResultModel
import com.tortevia.pingtai.model.cModel
import com.tortevia.pingtai.util.Utils

class SortClickListener(val layout: MerchantFoodLayoutNew, private val resultModel: ShopInFoResultModel) : View.OnClickListener {
    override fun onClick(v: View) {

        // This is the same gate as ShowCarCallback.gopay: no ticket opens LoginActivity, no phone
        // opens BindPhoneActivity, and either case returns before any list work.
        if (TextUtils.isEmpty(SHTApp.ticket)) {
            Toast.makeText(layout.context, SHTApp.getForeign("请先登录") + "！", Toast.LENGTH_SHORT).show()
            val intent = Intent(layout.context, LoginActivity::class.java)
            layout.context.startActivity(intent)
            return
        }
        if (TextUtils.isEmpty(SHTApp.phone)) {
            Toast.makeText(layout.context, SHTApp.getForeign("请绑定手机号!"), Toast.LENGTH_SHORT).show()
            val intent = Intent(layout.context, BindPhoneActivity::class.java)
            layout.context.startActivity(intent)
            return
        }

        // When Utils.checkRequestSortId accepts the required sort for this store, the click goes
        // straight to ChooseOk. The navigation below runs only otherwise.
        if (Utils.checkRequestSortId(layout.requiredSortId, layout.store_id)) {
            layout.ChooseOk()
        } else {


            if (layout.openclassfyindex == 1) {
                //左右联动
                //分类
                val cmodels = ArrayList<cModel>()
                // 左侧列表要选中的位置
                var descatetory = 0

                // cmodels starts as a copy of the top-level categories, and the children and
                // grandchildren on the selected path are spliced in right after their parent.
                // descatetory is the top-level index the left list will check. With a null or
                // empty category_list, cmodels stays empty, descatetory stays 0 and currentSortId
                // keeps its previous value.
                if (layout.category_list != null && layout.category_list!!.size != 0) {
                    val mModel = layout.category_list!![0]
                    cmodels.addAll(layout.category_list!!)
                    if (!TextUtils.isEmpty(layout.requiredSortId)) {
                        for (i in layout.category_list!!.indices) {

                            val model = layout.category_list!![i]

                            // Top-level rows are never matched if they have empty ids, cat_id
                            // "-10", or sort_id "-888" or "-999". Child and grandchild rows are
                            // skipped only for cat_id "-10".
                            if (TextUtils.isEmpty(model.cat_id) || model.cat_id == "-10" || TextUtils.isEmpty(model.sort_id) || model.sort_id == "-888" || model.sort_id == "-999") {


                            } else {
                                // A top-level match selects its first child's first child when
                                // both exist, else its first child, else itself. Every node on
                                // that path gets isSelected and isBeingAdd, and each break in this
                                // branch leaves the category loop.
                                if (model.sort_id == layout.requiredSortId) {
                                    descatetory = i
                                    if (model.son_list != null && model.son_list.size != 0) {
                                        val lm = model.son_list[0]
                                        if (lm.son_list != null && lm.son_list.size != 0) {

                                            val litemmodel = lm.son_list[0]
                                            layout.currentSortId = litemmodel.sort_id
                                            layout.cModelCurrent = litemmodel
                                            model.isSelected = true
                                            model.isBeingAdd = true
                                            lm.isSelected = true
                                            lm.isBeingAdd = true
                                            litemmodel.isSelected = true
                                            litemmodel.isBeingAdd = true
                                            // Children go right after the category at i + 1, and
                                            // the first child's children go after that child at i
                                            // + 2. Example: [A, B, C] with B matched gives [A, B,
                                            // b0, b1, C], and b0's children are then inserted at
                                            // index 3.
                                            cmodels.addAll(descatetory + 1, model.son_list)

                                            cmodels.addAll(descatetory + 2, lm.son_list)
                                            break
                                        }
                                        descatetory = i
                                        layout.currentSortId = lm.sort_id
                                        layout.cModelCurrent = lm
                                        model.isSelected = true
                                        model.isBeingAdd = true
                                        lm.isSelected = true
                                        lm.isBeingAdd = true

                                        cmodels.addAll(descatetory + 1, model.son_list)

                                        break
                                    } else {
                                        descatetory = i
                                        model.isSelected = true
                                        model.isBeingAdd = true
                                        layout.currentSortId = model.sort_id
                                        layout.cModelCurrent = model

                                    }

                                    break
                                } else {
                                    if (model.son_list != null && model.son_list.size != 0) {
                                        val lm = model.son_list
                                        for (j in lm.indices) {

                                            val lmodel = lm[j]

                                            if (lmodel.cat_id == "-10") {


                                            } else {
                                                // A child match selects the child's first grandchild
                                                // when it has any, otherwise the child itself. The
                                                // breaks in this branch exit only the child loop.
                                                if (lmodel.sort_id == layout.requiredSortId) {
                                                    descatetory = i

                                                    if (lmodel.son_list != null && lmodel.son_list.size != 0) {

                                                        val ld = lmodel.son_list[0]//列表第一项
                                                        layout.currentSortId = ld.sort_id
                                                        layout.cModelCurrent = ld
                                                        model.isSelected = true
                                                        model.isBeingAdd = true
                                                        lmodel.isSelected = true
                                                        lmodel.isBeingAdd = true
                                                        ld.isSelected = true
                                                        ld.isBeingAdd = true
                                                        cmodels.addAll(descatetory + 1, model.son_list)

                                                        // Grandchildren land right after the j-th child, at
                                                        // i + 2 + j. Example: [A, B, C] with B at i = 1 and
                                                        // matched child b1 at j = 1 whose children are [x,
                                                        // y]. Inserting [b0, b1] at 2 gives [A, B, b0, b1,
                                                        // C], then inserting [x, y] at 4 gives [A, B, b0,
                                                        // b1, x, y, C].
                                                        cmodels.addAll(descatetory + 2 + j, lmodel.son_list)
                                                        break
                                                    }
                                                    layout.currentSortId = lmodel.sort_id
                                                    layout.cModelCurrent = lmodel
                                                    model.isSelected = true
                                                    model.isBeingAdd = true
                                                    lmodel.isSelected = true
                                                    lmodel.isBeingAdd = true

                                                    cmodels.addAll(descatetory + 1, model.son_list)

                                                    break

                                                } else {
                                                    if (lmodel.son_list != null && lmodel.son_list.size != 0) {

                                                        val ld = lmodel.son_list
                                                        for (d in ld) {

                                                            if (d.cat_id == "-10") {


                                                            } else {
                                                                // A grandchild match keeps that grandchild as
                                                                // cModelCurrent rather than the first one, and uses
                                                                // the same i + 1 and i + 2 + j insertion as above.
                                                                if (d.sort_id == layout.requiredSortId) {
                                                                    descatetory = i
                                                                    layout.currentSortId = d.sort_id
                                                                    layout.cModelCurrent = d
                                                                    model.isSelected = true
                                                                    model.isBeingAdd = true
                                                                    lmodel.isSelected = true
                                                                    lmodel.isBeingAdd = true
                                                                    d.isSelected = true
                                                                    d.isBeingAdd = true
                                                                    cmodels.addAll(descatetory + 1, model.son_list)

                                                                    cmodels.addAll(descatetory + 2 + j, lmodel.son_list)
                                                                    break
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Without a required sort, the first category is the default: its first
                        // child's first child if present, else its first child, else the category
                        // itself. descatetory stays 0, so children go at index 1 and the first
                        // child's children at index 2, right after that child.
                        if (mModel.son_list != null && mModel.son_list.size != 0) {
                            val d = mModel.son_list[0]

                            if (d != null && d.son_list != null && d.son_list.size != 0) {
                                val ld = d.son_list[0]
                                if (ld != null) {
                                    layout.currentSortId = ld.sort_id
                                } else layout.currentSortId = mModel.sort_id
                                ld.isSelected = true
                                ld.isBeingAdd = true
                                layout.cModelCurrent = ld
                                cmodels.addAll(1, mModel.son_list)
                                cmodels.addAll(2, d.son_list)

                            } else {
                                layout.currentSortId = d.sort_id
                                d.isSelected = true
                                d.isBeingAdd = true
                                layout.cModelCurrent = d
                                cmodels.addAll(1, mModel.son_list)
                            }
                        } else {
                            layout.currentSortId = mModel.sort_id
                            layout.cModelCurrent = mModel

                        }
                    }
                }
                //数据拼装完毕

                val blank = cModel()
                // Four references to this one blank object pad the end of the list. Its cat_id
                // "-10" is the same value the search above skips.
                blank.sort_name = ""
                blank.level = 1
                blank.cat_id = "-10"

                //加4个空向底部白

                cmodels.add(blank)
                cmodels.add(blank)
                cmodels.add(blank)
                cmodels.add(blank)
                // The adapter receives both the untouched resultModel.category_list and the
                // flattened cmodels. descatetory becomes the checked row, and row taps reach
                // layout.transfarRightListView through LeftItemClickListener.
                layout.leftListAdapter = RecycleLeftListAdapter(resultModel.category_list, cmodels, layout.context)
                layout.leftListAdapter.setCheckPositionNew(descatetory)
                layout.leftListAdapter.setOnItemClickListener(LeftItemClickListener(this))
                layout.vSide.adapter = layout.leftListAdapter

                // The chosen currentSortId decides what loads next. "-888" loads
                // resultModel.cat_discount and "-999" loads resultModel.cat_hot, each through
                // loadHot_Discunt followed by locate(). Any other value, including null, goes to
                // doAction(true).
                if (layout.currentSortId != null && layout.currentSortId!!.equals("-888")) {

                    layout.loadHot_Discunt(resultModel.cat_discount)
                    layout.locate()
                } else if (layout.currentSortId != null && layout.currentSortId!!.equals("-999")) {


                    layout.loadHot_Discunt(resultModel.cat_hot)

                    layout.locate()

                } else {
                    layout.doAction(true)
                }


            } else {
                //上下联动
                var cModel: KDGoodsFatherModel? = null
                // An empty requiredSortId returns before any selection changes. A sort_id with no
                // matching group returns only after every group has been cleared.
                if (TextUtils.isEmpty(layout.requiredSortId)) return
                // Selection is cleared on every group first, then the loop stops at the match.
                for (m in layout.product_list) m.setSelected(false)
                for (m in layout.product_list) {

                    m.setSelected(false)
                    if (!TextUtils.isEmpty(m.sort_id) && m.sort_id == layout.requiredSortId) {
                        cModel = m
                        break
                    }
                }
                if (cModel == null) return

                cModel!!.setSelected(true)
                // Every FoodTitleNew row in dataList whose data.cat_id equals the selected group's
                // cat_id posts its own message, with what = 3 and the row index as obj. The loop
                // does not stop at the first match.
                for (i in 0 until layout.dataList.size) {
                    val item = layout.dataList[i]
                    if (item is FoodTitleNew) {
                        if (item.data.cat_id == cModel!!.cat_id) {
                            val message = Message()
                            message.what = 3
                            message.obj = i
                            layout.handlerContentLayout!!.sendMessage(message)
                        }
                    }


                }

            }


        }

    }
}
