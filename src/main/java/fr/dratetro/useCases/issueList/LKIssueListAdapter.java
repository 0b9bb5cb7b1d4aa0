/*
 * Feeds a RecyclerView with LKIssueCellNew cells built from a list of publications or issues, with
 * an optional header row inflated from a layout resource. The item kind is fixed once in the
 * constructor from the first list element and governs how every cell is bound. When a header is
 * present, counts grow by one and data indices shift back by one. Each cell also receives the
 * shared listener, layout helper and an optional fixed width or height.
 */
package fr.dratetro.useCases.issueList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.dratetro.model.LKIssue;
import fr.dratetro.model.LKIssueCellLayoutHelper;
import fr.dratetro.model.LKPublication;
import fr.dratetro.views.LKIssueCellNew;

import java.util.List;

public class LKIssueListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public boolean hasHeader = false;

	private final int headerLayoutRes;
	public List<Object> items;
	public LKIssueCellNew.LKIssueCellNewListener cellListener;
	Context context;
	public TypeObject itemType;
	public LKIssueCellLayoutHelper layoutHelper;
	public FixedSize fixedSize;
	public float fixedSizeValue;

	public enum TypeObject {
		PUBLICATION, ISSUE
	}

	public enum FixedSize {
		FIXED_WIDTH, FIXED_HEIGHT
	}

	public LKIssueListAdapter(List<Object> i, int headerLayoutRes, LKIssueCellNew.LKIssueCellNewListener listener, Context context, LKIssueCellLayoutHelper layoutHelper, FixedSize fixedType, float fixedValue) {
		super();
		this.items = i;
		this.headerLayoutRes = headerLayoutRes;
		this.cellListener = listener;
		// A null or empty list defaults to ISSUE. Otherwise the first element alone picks the type
		// for the whole list. setItems keeps whatever type was chosen here.
		if (items==null) {
			this.itemType = TypeObject.ISSUE;
		} else {
			if (items.isEmpty()) {
				this.itemType = TypeObject.ISSUE;
			} else {
				this.itemType =
						items.get(0) instanceof LKPublication ? TypeObject.PUBLICATION : TypeObject.ISSUE;
			}
		}


		this.layoutHelper = layoutHelper;
		this.fixedSize = fixedType;
		this.fixedSizeValue = fixedValue;
		// Any non-zero layout resource id turns the header on.
		this.hasHeader = (headerLayoutRes!=0);
		this.context = context;
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty. Three items with a header give 4 rows, and null items with
		// a header give 1.
		int size = (this.items == null ? 0 : this.items.size());
		return (this.hasHeader ? size + 1 : size);
	}

	@Override
	public int getItemViewType(int position) {
		// Only position 0 with a header yields view type 0. Every other row, and every row without
		// a header, is type 1.
		return isHeaderPosition(position) && this.hasHeader ? 0 : 1;
	}

	public boolean isHeaderPosition(int position) {
		return position == 0;
	}

	public void setItems(List<Object> itemsList) {
		items = itemsList;
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (this.hasHeader) {
			if (this.getItemViewType(position) == 0) {
				// header binding
				((HeaderViewHolder) holder).bind();
			} else {
				// The header occupies row 0, so row 1 maps to items[0] and row n maps to
				// items[n-1].
				Object item = this.items.get(position - 1);
				((IssueViewHolder) holder).bind(item, layoutHelper);
			}
		} else {
			Object item = this.items.get(position);
			((IssueViewHolder) holder).bind(item, layoutHelper);
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The view type is fed back in as a position. Type 0 is treated as position 0 and gives a
		// header when hasHeader is set. Type 1 is treated as position 1 and gives an issue cell.
		if (this.getItemViewType(viewType) == 0) {
			View v = LayoutInflater.from(parent.getContext()).inflate(this.headerLayoutRes, parent, false);
			return new HeaderViewHolder(v);
		} else {
			// Issue rows are built in code as LKIssueCellNew views rather than inflated from a
			// layout.
			LKIssueCellNew issueCellNew = new LKIssueCellNew(parent.getContext());
			return new IssueViewHolder(issueCellNew);
		}
	}

	protected class HeaderViewHolder extends RecyclerView.ViewHolder {


		public HeaderViewHolder(View itemView) {
			super(itemView);
		}

		/**
		 * Header content comes entirely from the inflated layout, so binding does nothing.
		 */
		public void bind(){  }
	}

	protected class IssueViewHolder extends RecyclerView.ViewHolder{


		LKIssueCellNew cell;

		public IssueViewHolder(View itemView) {
			super(itemView);
			// Safe only because onCreateViewHolder always passes an LKIssueCellNew here.
			this.cell = (LKIssueCellNew) itemView;

		}

		public void bind(Object item, LKIssueCellLayoutHelper layoutHelper){
			// The cast follows the adapter-wide itemType, not the element's own class.
			if (itemType.equals(TypeObject.PUBLICATION)){
				cell.setPublication((LKPublication)item);
			} else if (itemType.equals(TypeObject.ISSUE)){
				cell.setIssue((LKIssue)item);
			}
			cell.setIssueCellNewListener(cellListener);
			// The float is truncated to int, so 120.7f becomes 120. A null fixedSize leaves the
			// cell's size untouched.
			if (fixedSize==FixedSize.FIXED_HEIGHT) {
				cell.setFixedHeight((int) fixedSizeValue);
			} else if (fixedSize==FixedSize.FIXED_WIDTH) {

				cell.setFixedWidth((int) fixedSizeValue);
			}
			cell.setLayoutHelper(layoutHelper);
		}


	}

}
