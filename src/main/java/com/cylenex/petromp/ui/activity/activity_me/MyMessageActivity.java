/*
 * Shows the user's messages as a paged list from listMessages, and lets them open, mark read,
 * select and delete them. initdatas serves the first load, pull-to-refresh and load-more. The
 * inherited isFirstLoad and pageNumber decide whether a page replaces the rows or is appended.
 * Tapping the right title text toggles edit mode, which shows a bar with select-all and delete
 * buttons. Selection is stored on each ListBean, and deleteEnabled and allSelected are recomputed
 * from it. Deleting asks for confirmation, sends the comma-joined ids, then leaves edit mode and
 * reloads.
 */
package com.cylenex.petromp.ui.activity.activity_me;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevel.utils.ToastUtils;
import com.cylenex.petromp.R;
import com.cylenex.petromp.adapter.message.MessageAdapter;
import com.cylenex.petromp.api.ApiRequests;
import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseActivity;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.base.BaseRecyclerAdapter;
import com.cylenex.petromp.entity.entity_me.MyMessageEntity;
import com.cylenex.petromp.ui.activity.activity_matter.OrderMessageActivity;
import com.cylenex.petromp.ui.activity.activity_repertory.ProjectMessageActivity;
import com.cylenex.petromp.ui.activity.activity_repertory.ServiceMessageActivity;
import com.cylenex.petromp.ui.activity.activity_repertory.SupplierMessageActivity;
import com.cylenex.petromp.utils.dialog.HintDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的消息
 */
public class MyMessageActivity extends BaseActivity {
  /**
   * Holds the ListBean rows; getItems() is the list that every selection loop in this class walks.
   */
  private MessageAdapter adapter;
  /**
   * True only when the last countSelected call found at least one selected row; the delete button
   * ignores clicks otherwise.
   */
  private boolean deleteEnabled = false;
  /**
   * Flipped by the select-all button, and also rewritten by updateDeleteButton so that selecting
   * every row by hand counts as all selected.
   */
  private boolean allSelected = false;
  private boolean inEditMode = false;
  private LinearLayout buttonLayout;
  private TextView deleteView;
  private TextView allSelectView;

  /**
   * In edit mode a tap toggles the row's selection. Otherwise it opens a detail screen chosen by
   * the message type, and an unread row is marked read.
   */
  private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener(){
    @Override
    public void onItemClick(int position, Object data) {
      // The adapter's items are ListBean, so the cast holds for any row it reports.
      MyMessageEntity.DataBean.ListBean item = (MyMessageEntity.DataBean.ListBean) data;
      if(inEditMode)
      {
        item.setSelected(!item.isSelected());
        recyclerView.notifyDataChanged();
        // Recounting also refreshes deleteEnabled, so the delete button follows the new selection.
        updateDeleteButton(countSelected());
      }
      else
      {
        Intent intent = new Intent();
        // Matches the server's type text exactly; the three approval types get their own screens
        // and any other type opens OrderMessageActivity.
        switch (item.getType()){
          case "供应商服务商档案审批单":

            intent.setClass(mContext, SupplierMessageActivity.class);
            break;
          case "服务商服务审批单":
            intent.setClass(mContext, ServiceMessageActivity.class);
            // Both repertory screens are given type "relationShip"; the supplier archive screen
            // gets no type extra.
            intent.putExtra("type", "relationShip");
            break;
          case "供应商物资审批单":
            intent.setClass(mContext, ProjectMessageActivity.class);
            intent.putExtra("type", "relationShip");
            break;
          default:
            intent.setClass(mContext, OrderMessageActivity.class);
            break;
        }

        // Every destination receives the message type and its receipt id.
        intent.putExtra("order_type", item.getType());
        intent.putExtra("id", item.getReceiptId());
        //receiptId为0时不进入详情直接弹出窗口
        if(item.getReceiptId() == 0){
          showCreateOnPcDialog();
        }else{
          startActivity(intent);
        }
      }
      // Only outside edit mode: the reload after marking read would drop the rows' selection.
      if(!inEditMode && !item.isIsRead())
      {
        markAsRead(item.getId());
      }
    }
  };
  private View.OnClickListener buttonClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      switch(view.getId())
      {
        case R.id.tv_my_message_all_select:
          // Flips the flag and applies it to every row, which also recounts the selection.
          allSelected = !allSelected;
          setAllSelected(allSelected);
          break;
        case R.id.tv_my_message_delete:
          // With nothing selected the click does nothing.
          if(deleteEnabled)
          {
            confirmDelete();
          }
          break;
      }
    }
  };

  @Override
  protected int getContentViewResId() {
    return R.layout.activity_my_message;
  }

  @Override
  protected void initEvents() {
    super.initEvents();

    // The listeners below use allSelectView, deleteView and adapter, which are only assigned in
    // initViews; if they are still null these calls throw a NullPointerException.
    setBackOnclickListner(mContext);

    allSelectView.setOnClickListener(buttonClickListener);
    deleteView.setOnClickListener(buttonClickListener);
    setTextRightOnclickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        toggleEditMode();
      }
    });
    adapter.setOnItemClickListener(itemClickListener);
  }

  @Override
  protected void initViews() {
    super.initViews();
    setTextTitleName("我的消息");
    setTextRightName("编辑");

    httpModel = new ApiRequests();

    buttonLayout = $(R.id.line_message_button_layout);
    deleteView = $(R.id.tv_my_message_delete);
    allSelectView = $(R.id.tv_my_message_all_select);


    //设置下拉刷新
    recyclerView =  $(R.id.listrecy_my_message);

    //设置listview样式
    setRecyclerViewLayoutManager(null);

    adapter = new MessageAdapter(mContext);
    recyclerView.setAdapter(adapter);

    setOnRefreshListener(true);
  }

  @Override
  protected void initdatas() {
    super.initdatas();
    // Requests one page; pageNumber and pageSize come from the base class.
    Map<String, Object> map = new HashMap<>();
    map.put("pageNumber", pageNumber);
    map.put("pageSize", pageSize);
    httpModel.listMessages(map, new ApiSubscriber< BaseEntity >() {
      @Override
      public void onSuccess(BaseEntity response) {
        super.onSuccess(response);

        MyMessageEntity messageEntity = null;
        if(response instanceof MyMessageEntity)
        {
          messageEntity = (MyMessageEntity)response;
        }

        // A response of another type, a null list or any code other than 200 is handled as a
        // failed load.
        if (messageEntity == null || messageEntity.getData().getList() == null || response.getCode() != 200) {
          if(isFirstLoad)
          {
            //首次加载出错
            onDataNull(null);
          }
          else
          {
            if(pageNumber == 1)
            {
              //下拉加载出错
              onRefreshDataError();
            }
            else
            {
              //加载更多出错
              onLoadDataError();
            }
          }
        }
        else {

          // First load: the page replaces the rows. pageNumber advances only when rows came back,
          // so an empty first page shows the empty panel and keeps pageNumber unchanged.
          if(isFirstLoad)
          {
            //首次加载

            isFirstLoad = false;

            adapter.replaceAll(messageEntity.getData().getList());
            recyclerView.notifyDataChanged();

            //如果数据列表的数量大于0
            if (messageEntity.getData().getList().size() > 0) {
              onDataSucceed();
              // For example, a first load of page 1 that returns rows sets pageNumber to 2, so the
              // next load-more asks for page 2.
              pageNumber++;
            } else {
              onDataNull(null);
            }
          }
          else
          {
            // pageNumber 1 after the first load means a pull-to-refresh, so the rows are replaced
            // instead of appended.
            if(pageNumber == 1)
            {
              //下拉刷新
              adapter.replaceAll(messageEntity.getData().getList());
              recyclerView.notifyDataChanged();

              onRefreshDataSucceed();
            }
            else
            {
              //加载更多
              adapter.addAll(messageEntity.getData().getList());
              recyclerView.notifyDataChanged();

              //加载更多完成
              if (messageEntity.getData().getList().size() < pageSize) {

                onLoadDataFinish();
              }
              else {

                onLoadDataSucceed();
              }
            }
            // Advances after a refresh as well, so after refreshing page 1 the next load-more asks
            // for page 2.
            pageNumber++;
          }
        }
      }

      // A transport failure leaves the list and pageNumber unchanged; a first load shows the error
      // panel, a failed refresh or load-more ends in the list's header or footer.
      @Override
      public void onFailure(String msg) {
        if(isFirstLoad)
        {
          onDataError(null);
        }
        else if(pageNumber == 1)
        {
          onRefreshDataError();
        }
        else
        {
          onLoadDataError();
        }
      }
    });
  }

  //下拉加载更多数据
  @Override
  protected void onLoadData() {
    // Both load-more and refresh re-enter initdatas, which chooses its branch from isFirstLoad and
    // pageNumber.
    super.onLoadData();
    initdatas();
  }

  //下拉刷新页面数据
  @Override
  protected void onRefreshData() {
    super.onRefreshData();
    initdatas();
  }

  private void toggleEditMode()
  {
    // Entering edit mode makes every row selectable and shows the button bar. Leaving clears
    // canSelect and the selection on every row, resets both flags and the delete label, and hides
    // the bar.
    inEditMode = !inEditMode;
    if(inEditMode)
    {
      setTextRightName("取消");
      //设置所有数据可选状态
      for(int i=0;i< adapter.getItems().size();i++)
      {
        adapter.getItems().get(i).setCanSelect(true);
      }
      buttonLayout.setVisibility(View.VISIBLE);
    }
    else
    {
      setTextRightName("编辑");
      //设置所有数据不可选状态
      for(int i=0;i< adapter.getItems().size();i++)
      {
        adapter.getItems().get(i).setCanSelect(false);
        adapter.getItems().get(i).setSelected(false);
      }
      deleteEnabled = false;
      allSelected = false;
      updateDeleteButton(0);
      buttonLayout.setVisibility(View.GONE);
    }
    // Redraws once so the rows pick up the new canSelect and selected values.
    recyclerView.notifyDataChanged();
  }
  private int countSelected()
  {
    int counter = 0;
    for(int i=0;i< adapter.getItems().size();i++)
    {
      if(adapter.getItems().get(i).isSelected())
      {
        counter++;
      }
    }
    // Side effect: callers rely on this to keep deleteEnabled in step with the count.
    deleteEnabled = counter > 0;
    return counter;
  }

  /**
   * Calls getMessageDetail for the message. A code of 200 triggers a full reload so the read state
   * shows; a failure is ignored.
   */
  private void markAsRead(int id)
  {
    Map<String, Object> map = new HashMap<>();
    map.put("id", id);
    httpModel.getMessageDetail(map, new ApiSubscriber< BaseEntity >() {
      @Override
      public void onSuccess(BaseEntity response) {
        super.onSuccess(response);
        if(response.getCode() == 200)
        {
          onRefreshData();
        }
      }

      @Override
      public void onFailure(String msg) {
      }

    });
  }
  //删除
  private void updateDeleteButton(int selectedCount)
  {
    // With zero selected, the label is the plain text in grey.
    if(selectedCount == 0)
    {
      deleteView.setText("删除");
      deleteView.setTextColor(getResources().getColor(R.color.gray_ccc));
    }
    else {
      // For example, 3 selected gives "删除(3)". If 3 equals the adapter's item count, the
      // select-all button switches to its cancel label and allSelected becomes true.
      deleteView.setText("删除("+selectedCount+")");
      deleteView.setTextColor(getResources().getColor(R.color.home_color));
      if(selectedCount == adapter.getItemCount())
      {
        allSelectView.setText("取消全选");
        allSelected = true;
      }
      else
      {
        allSelectView.setText("全选");
        allSelected = false;
      }
    }
  }
  /**
   * On code 200 it leaves edit mode, which clears the selection, and then reloads. Any other code
   * leaves the screen as it was. The dialog is dismissed either way, and a failure also shows its
   * message.
   */
  private void deleteMessages(StringBuffer ids)
  {
    Map<String, Object> map = new HashMap<>();
    map.put("ids", ids);
    httpModel.deleteMessage(map, new ApiSubscriber< BaseEntity >() {
      @Override
      public void onSuccess(BaseEntity response) {
        super.onSuccess(response);
        if(response.getCode() == 200)
        {
          toggleEditMode();
          onRefreshData();
        }
        HintDialog.dismiss();
      }

      @Override
      public void onFailure(String msg) {
        HintDialog.dismiss();
        ToastUtils.showToast(msg);
      }

    });
  }

  /**
   * The parameter shadows the field; the field was already flipped by the caller.
   */
  private void setAllSelected(boolean allSelected)
  {
    for(int i=0;i< adapter.getItems().size();i++)
    {
      adapter.getItems().get(i).setSelected(allSelected);
    }
    recyclerView.notifyDataChanged();
    if(allSelected)
    {
      allSelectView.setText("取消全选");
    }
    else {
      allSelectView.setText("全选");
    }
    // Recounting updates deleteEnabled and the delete label, and may rewrite the allSelected
    // field.
    updateDeleteButton(countSelected());
  }

  /**
   * The dialog text warns about deleting everything when allSelected is set. The ids are gathered
   * when confirm is pressed, not when the dialog opens.
   */
  private void confirmDelete()
  {
    //是否真的要执行该操作的对话框
    HintDialog.show(mContext);
    if(allSelected)
    {
      HintDialog.setContent("确定删除全部消息吗？");
    }
    else
    {
      HintDialog.setContent("确定删除消息吗？");
    }
    HintDialog.setConfirmListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        StringBuffer ids = new StringBuffer();
        for(int i=0;i< adapter.getItems().size();i++)
        {
          if(adapter.getItems().get(i).isSelected())
          {
            // Each id is prefixed by a comma, so selecting ids 3 and 7 builds ",3,7".
            ids.append(","+adapter.getItems().get(i).getId());
          }
        }
        deleteMessages(ids);
      }
    });
  }

  /**
   * Single-button notice: a null cancel text is passed, and confirm only dismisses the dialog.
   */
  private void showCreateOnPcDialog(){
    HintDialog.show(mContext);
    HintDialog.setContent("请去电脑端创建单据");
    HintDialog.setConfirmText("确定");
    HintDialog.setCancelText(null);
    HintDialog.setConfirmListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        HintDialog.dismiss();
      }
    });
  }
}
