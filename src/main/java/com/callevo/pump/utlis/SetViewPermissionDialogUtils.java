/*
 * Builds a one-button notice dialog for each kind of detail item. Each public method picks the
 * item's display name (book name in 《》, a title, or a company name) and the message from the
 * detail response, and passes both to showDialog; the Activity given to the constructor hosts
 * every dialog.
 */
package com.callevo.pump.utlis;

import android.app.Activity;
import android.view.View;

import com.callevo.pump.entity.BaseBean;
import com.callevo.pump.entity.businesscard.BusinessCardBean;
import com.callevo.pump.entity.businesscard.CardDetailBean;
import com.callevo.pump.entity.industry.book.BookBean;
import com.callevo.pump.entity.industry.book.BookDetailsBean;
import com.callevo.pump.entity.industry.drawing.DrawingBean;
import com.callevo.pump.entity.industry.drawing.DrawingDetailsBean;
import com.callevo.pump.entity.industry.patent.PatentBean;
import com.callevo.pump.entity.industry.patent.PatentDetailsBean;
import com.callevo.pump.entity.industry.summary.SummaryBean;
import com.callevo.pump.entity.industry.summary.SummaryDetailsBean;
import com.callevo.pump.entity.supply.SupplyDemandDetailsBean;
import com.radish.framelibrary.widget.GeneralDialog;

/**
 * Shown when the server refuses a detail request: names the item and shows the server's message
 * for it. It never opens the content.
 */
public class SetViewPermissionDialogUtils {
    private Activity mActivity;

    public SetViewPermissionDialogUtils(Activity activity) {
        mActivity = activity;
    }

    public void setBookDetailsViewPermissionDialog(BookBean bookBean, BookDetailsBean bookDetailsBean) {
        // The book name is wrapped in 《》 the way book titles are written in Chinese; other items
        // use their title as is.
        showDialog("《" + bookBean.getName() + "》", bookDetailsBean.getMessage());
    }

    public void setDrawingDetailsViewPermissionDialog(DrawingBean drawingBean, DrawingDetailsBean drawingDetailsBean) {
        showDialog(drawingBean.getTitle(), drawingDetailsBean.getMessage());
    }

    public void setPatentDetailsViewPermissionDialog(PatentBean patentBean, PatentDetailsBean patentDetailsBean) {
        showDialog(patentBean.getTitle(), patentDetailsBean.getMessage());
    }

    public void setSummaryDetailsViewPermissionDialog(SummaryBean summaryBean, SummaryDetailsBean summaryDetailsBean) {
        showDialog(summaryBean.getTitle(), summaryDetailsBean.getMessage());
    }

    public void setBusinessCardViewPermissionDialog(BusinessCardBean businessCardBean, CardDetailBean cardDetailBean) {
        // Business cards are named by the company name rather than a title.
        showDialog(businessCardBean.getCompanyName(), cardDetailBean.getMessage());
    }

    public void setSupplyDemandDetailsContactInformation(SupplyDemandDetailsBean.DataBean dataBean, BaseBean baseBean) {
        // Contact information for a supply or demand post uses the plain BaseBean message.
        showDialog(dataBean.getTitle(), baseBean.getMessage());
    }

    private void showDialog(String title, String message) {
        GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        dialog.setTitleTxt(title);
        dialog.setContentTxt(message);
        dialog.setYesTxt("知道了");
        // The cancel button is hidden, leaving one confirm button, which only dismisses.
        dialog.setCure(View.GONE);
        dialog.setOnSureButtonClickListener(d -> d.dismiss());
        dialog.show();
    }
}
