/*
 * Builds the two-colour-ball number picker screen in code and keeps its selection state. The red
 * pool (33 balls) and the blue pool (16) are bean lists shown in grids by NumAdapter, created in
 * selectionArea. A tap toggles a bean's selected flag and also records the number in redBallList
 * (six slots) or blueBall (one value). setSelectedNum then copies these into the seven slot
 * TextViews that bottomarea creates under ids SELECTEDITEMBASEID to SELECTEDITEMBASEID+6.
 * notifyRandomListChange and resetBalls overwrite the state from outside, and changes are reported
 * to the SelectInterFace listener. The grids and slot views must exist before those methods run,
 * because they use the adapters and findViewById without null checks.
 */
package com.lanvivia.lottery.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvivia.lottery.IntroduceFragment;
import com.lanvivia.lottery.SuperFragment;
import com.lanvivia.lottery.bean.LotteryBallBean;
import com.lanvivia.lottery.interfaces.SelectInterFace;
import com.lanvivia.lottery.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 自定义双色球页面
 */
public class SelectView extends SurfaceBaseView{
	/**
	 * View ids given to the generated widgets through setId. They stay in the 20001–20025 range so
	 * the lookups below can find them.
	 */
	public static final int TOPID = 20001;
	public static final int CONTENTID = 20002;
	public static final int BOTTOMID = 20003;
	public static final int TEXTID = 20004;
	public static final int LAYOUTID = 20005;
	public static final int RESETD = 20006;
	public static final int CONFIRMID= 20007;
	public static final int RANDOMID= 20008;
	public static final int REDBALLGRIDVIEW= 20009;
	public static final int BLUEBALLGRIDVIEW= 20010;
	/**
	 * Base id for the seven selected-number slots: 20011–20016 are the red slots and 20017 is the
	 * blue slot. This stays below SHAKETEXTID (20020), so the arithmetic never collides with
	 * another constant.
	 */
	public static final int SELECTEDITEMBASEID= 20011;
	public static final int SHAKETEXTID= 20020;
	public static final int ABOVE_OPEN_PRIZEID = 20021;
	public static final int ABOVE_OPEN_PRIZE_NUMBLEID = 20022;
	public static final int NEXT_OPEN_PRIZEID = 20023;
	public static final int NEXT_OPEN_PRIZE_DATEID = 20024;
	public static final int PATENT_LAYOUT_ID = 20025;
	/**
	 * Both adapters are created only in selectionArea. Every method that calls
	 * notifyDataSetChanged on them needs that to have run first.
	 */
	private NumAdapter blueNumAdapter = null;
	private NumAdapter redNumAdapter = null;
	private SelectInterFace selectInterFace = null;
	/**
	 * The ball beans behind the grids. These list objects are never reassigned; resetBallList
	 * refills them in place, so each adapter keeps seeing the same list.
	 */
	private ArrayList<LotteryBallBean> lotteryRedList = new ArrayList<LotteryBallBean>();
	private ArrayList<LotteryBallBean> lotteryBlueList = new ArrayList<LotteryBallBean>();
	/**
	 * Asset paths handed to getAssertResource: blue/red backgrounds for selected balls and grey
	 * for unselected ones.
	 */
	private String blueBg = "/com/lanvivia/lottery/asset/blue.png";
	private String redBg = "/com/lanvivia/lottery/asset/red.png";
	private String grayBg = "/com/lanvivia/lottery/asset/grey.png";
	/**
	 * Six red slots holding chosen numbers as strings. Removed numbers leave "" holes that the
	 * next addition fills. null means "not yet started"; the first red tap then allocates the
	 * array.
	 */
	private String[] redBallList = null;
	private String blueBall = "";
	private Context context = null;
	/**
	 * Private "dev" preferences that infoView reads for draw codes and the bet deadline.
	 */
	private SharedPreferences sharedPreferences = null;
	
	public void setSelectInterFace(SelectInterFace selectInterFace){
		this.selectInterFace = selectInterFace;
	}
	
	/**
	 * Replaces the whole selection with a supplied ticket. Every flag is cleared first. For
	 * example, red "07" selects the bean at index 6, because Integer.valueOf gives 7 and the list
	 * is numbered from 1. The red array is stored by reference, so later taps write into the
	 * caller's array.
	 */
	public void notifyRandomListChange(String[] red,String blue){
		// With num 0, resetBallList only clears the flags in both lists; type is ignored.
		resetBallList(0,0);
		if(red==null || red.length==0){
			return;
		}
		// Returning early above leaves the previous redBallList and blueBall untouched, even
		// though their flags were cleared.
		redBallList = red;
		blueBall = blue;
		for(int i=0;i<red.length;i++){
			if(red[i]==null || red[i].length()==0){
				continue;
			}
			// Each non-empty entry must parse as an integer from 1 to the list size, or get or
			// valueOf throws.
			LotteryBallBean lotteryBean = lotteryRedList.get(Integer.valueOf(red[i])-1);
			lotteryBean.setSelected(true);
		}
		if(blue!=null && blue.length()>0){
			LotteryBallBean lotteryBean = lotteryBlueList.get(Integer.valueOf(blue)-1);
			lotteryBean.setSelected(true);
		}
		// The grids are redrawn only after all flags are set, so one pass shows the complete
		// ticket.
		blueNumAdapter.notifyDataSetChanged();
		redNumAdapter.notifyDataSetChanged();
		setSelectedNum(red, blue);
		if(selectInterFace!=null){
			selectInterFace.onSelectChange(red, blue);
		}
	}
	
	
	
	/**
	 * Redraws only the grid whose argument is non-null, then refreshes the slot texts through
	 * setSelectedNum, which also skips a null side.
	 */
	public void notifySelectNum(String[] redNum,String blueNum){
		if(redNum!=null){
			redNumAdapter.notifyDataSetChanged();
		}
		if(blueNum!=null){
			blueNumAdapter.notifyDataSetChanged();
		}
		setSelectedNum(redNum, blueNum);
	}
	
	/**
	 * Writes the red entries to slot ids SELECTEDITEMBASEID+i and the blue value to
	 * SELECTEDITEMBASEID+6. Null or blank entries show as an empty slot. A red array longer than
	 * six would reach the blue slot's id at index 6.
	 */
	public void setSelectedNum(String[] redNum,String blueNum){
		TextView text = null;
		
		if(redNum!=null){
			for(int i=0;i<redNum.length;i++){
				// findViewById searches this view's hierarchy. The slot views from bottomarea must
				// already be attached here, or text is null.
				text = (TextView)findViewById(i+SELECTEDITEMBASEID);
				if(redNum[i]==null || redNum[i].trim().equals("")){
					text.setText("");
				}else{
					text.setText(redNum[i]);
				}
			}
		}
		
		if(blueNum!=null){
			// Blue has a single fixed slot, the seventh id (20017).
			text = (TextView)findViewById(SELECTEDITEMBASEID+6);
			if(blueNum==null || blueNum.trim().equals("")){
				text.setText("");
			}else{
				text.setText(blueNum);
			}
		}
	}
	
	/**
	 * Clears the ticket state, the grid flags and all seven slot texts, then tells the listener
	 * through onReset instead of onSelectChange.
	 */
	public void resetBalls(){
		blueBall = null;
		
		redBallList=null;
		// The new array's slots are null rather than "". addRedBall treats both as empty.
		redBallList = new String[6];
		LotteryBallBean lotteryBean = null;
		for(int i=0;i<lotteryRedList.size();i++){
			lotteryBean = lotteryRedList.get(i);
			lotteryBean.setSelected(false);
			// set puts the same bean object back; the flag change alone is what the adapter sees.
			lotteryRedList.set(i, lotteryBean);
		}
		
		for(int i=0;i<lotteryBlueList.size();i++){
			lotteryBean = lotteryBlueList.get(i);
			lotteryBean.setSelected(false);
			lotteryBlueList.set(i, lotteryBean);
		}
		
		blueNumAdapter.notifyDataSetChanged();
		redNumAdapter.notifyDataSetChanged();
		TextView text = null;
		// Seven slots: indices 0–5 are red and 6 is blue, matching bottomarea.
		for(int i=0;i<7;i++){
			text = (TextView)findViewById(i+SELECTEDITEMBASEID);
			text.setText("");
		}
		if(selectInterFace!=null){
			selectInterFace.onReset();
		}
	}
	
	/**
	 * Wraps everything in a ScrollView holding the top bar and an empty vertical container with id
	 * PATENT_LAYOUT_ID. The ball grids, info and bottom areas come from the separate builder
	 * methods, which only return layouts.
	 */
	public SelectView(Context context) {
		super(context);
		this.context = context;
		sharedPreferences = context.getSharedPreferences("dev",Context.MODE_PRIVATE);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		LinearLayout mainView = null;
		ScrollView rootView = new ScrollView(context);
		// setFillViewport lets the inner layout stretch to the screen height when its content is
		// shorter.
		rootView.setFillViewport(true);
		mainView = new LinearLayout(context);
		LinearLayout infoLayout = new LinearLayout(context);
		infoLayout.setId(PATENT_LAYOUT_ID);
		infoLayout.setOrientation(LinearLayout.VERTICAL);
		mainView.setOrientation(LinearLayout.VERTICAL);
		rootView.addView(mainView);
		
		mainView.addView(topBarAera(context, "双色球", true));
		mainView.addView(infoLayout);
		addView(rootView);
		rootView.setVerticalScrollBarEnabled(false);
		rootView.setLayoutParams(params);
		setLayoutParams(params);
	}

	/**
	 * Has two modes. With num 0 it keeps the beans and only clears every flag. Otherwise it
	 * rebuilds the list for type with beans numbered 1..num, all unselected. For example, num 16
	 * with BLUE_BALL gives numbers 1–16 at indices 0–15.
	 */
	private void resetBallList(int num,int type){
		if(num==0){
			LotteryBallBean lotteryBean = null;
			for(int i=0;i<lotteryRedList.size();i++){
				lotteryBean = lotteryRedList.get(i);
				lotteryBean.setSelected(false);
			}
			for(int i=0;i<lotteryBlueList.size();i++){
				lotteryBean = lotteryBlueList.get(i);
				lotteryBean.setSelected(false);
			}
			return;
		}
		// clear is used instead of a new list so an existing adapter over this list stays valid.
		if (type == RED_BALL) {
			lotteryRedList.clear();
		}
		
		if (type == BLUE_BALL) {
			lotteryBlueList.clear();
		}
		
		for(int i=0;i<num;i++){
			LotteryBallBean lotteryBean = new LotteryBallBean();
			lotteryBean.setNum(i+1);
			lotteryBean.setSelected(false);
			if(type==RED_BALL){
				lotteryRedList.add(lotteryBean);
			}
			
			if(type==BLUE_BALL){
				lotteryBlueList.add(lotteryBean);
			}
		}
	}
	
	/**
	 * Builds a titled grid for one colour. The argument named row is the column count passed to
	 * setNumColumns. Filling the bean list and creating the adapter both happen here, so calling
	 * it again replaces that colour's adapter.
	 */
	public LinearLayout selectionArea(Context context,int num,int row,int type,int gridviewid){
		LinearLayout selectionLayout = null;
		RelativeLayout gridviewLayout = null;
		ScrollGridView gridview = null;
		TextView titleTextView = new TextView(context);
		LinearLayout.LayoutParams params = null;
		RelativeLayout.LayoutParams gridviewParams = null;
		LinearLayout titleParent = new LinearLayout(context);

		titleParent.setOrientation(LinearLayout.VERTICAL);
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;//居中
		selectionLayout = new LinearLayout(context);
		selectionLayout.setOrientation(LinearLayout.VERTICAL);
		gridviewLayout = new RelativeLayout(context);

		// Both the red and blue areas give their wrapper the same CONTENTID.
		gridviewLayout.setId(CONTENTID);
		gridviewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

		if(type==RED_BALL){
			titleTextView.setText("红球区");
		}else if(type==BLUE_BALL){
			titleTextView.setText("蓝球区");
		}
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize()+1);
		titleTextView.setTextColor(Color.BLACK);
		
		gridview = new ScrollGridView(context);
		gridview.setId(gridviewid);
		gridview.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridview.setNumColumns(row);
		// A fully transparent selector removes the grid's own press highlight. Selection is shown
		// only by the item backgrounds from setBackground.
		gridview.setSelector(new ColorDrawable(0x00000000));
		gridview.setGravity(Gravity.CENTER_HORIZONTAL);
		// The list must be filled before the adapter is built, since getCount reads its size.
		resetBallList(num,type);
		if(type==RED_BALL){
			// The colour passed here is the text colour of unselected balls. Selected balls use
			// titleColor instead.
			redNumAdapter = new NumAdapter(context,lotteryRedList,type,Color.RED);
			gridview.setAdapter(redNumAdapter);
		}else if(type==BLUE_BALL){
			blueNumAdapter = new NumAdapter(context,lotteryBlueList,type,Color.BLUE);
			gridview.setAdapter(blueNumAdapter);
		}
		gridviewLayout.addView(gridview,params);
		titleParent.addView(titleTextView);
		selectionLayout.addView(titleParent);
		selectionLayout.addView(gridviewLayout,gridviewParams);
		return selectionLayout;
	}
	
	
	
	/**
	 * Grid adapter over one bean list. type decides whether taps follow the six-slot red rules or
	 * the single-choice blue rules.
	 */
	class NumAdapter extends BaseAdapter {
		
		private List<LotteryBallBean> lotteryList;
		private Context context;
		private int type = 0;
		private int color = 0;
		
		public NumAdapter(Context context,List<LotteryBallBean> lotteryList,int type,int color){
			this.context = context;
			this.lotteryList = lotteryList;
			this.type = type;
			this.color = color;
		}

		/**
		 * Builds a fresh item on every call and ignores convertView. TEXTID and LAYOUTID repeat
		 * across items, but each lookup searches only its own new item.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final View baseView = gridViewItem(context);
			final TextView textView = (TextView) baseView.findViewById(TEXTID);
			final RelativeLayout layout = (RelativeLayout) baseView.findViewById(LAYOUTID);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize() - 3);
			setBackground(layout, textView, position);
			textView.setText(lotteryList.get(position).getNum() + "");
			// Taps change the selection only when a SelectInterFace is set. Without one, the
			// background is just redrawn from the unchanged flag.
			layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				if(selectInterFace!=null){
					if(type == RED_BALL){
						// Lazily creates six "" slots on the first red tap after construction.
						if(redBallList==null){
							redBallList = new String[6];
							for(int i=0;i<redBallList.length;i++){
								redBallList[i] = "";
							}
						}
						// addRedBall either adds the number to a free slot or removes it from its
						// slot. It returns false only when the number is absent and all six slots
						// are taken, which ends the tap with a toast and no flag change.
						if(!addRedBall(lotteryList.get(position).getNum()+"")){
							return;
						}
					}else{
						// Blue is single choice. From none the tap selects; tapping the same
						// number deselects; tapping another number first clears the old bean's
						// flag. For example, blue "3" then tapping 9 clears index 2 and sets
						// blueBall to "9".
						if(blueBall==null || blueBall.trim().equals("")){
							blueBall = lotteryList.get(position).getNum()+"";
						}else{
							if(blueBall.equals(lotteryList.get(position).getNum()+"")){
								blueBall = "";
							}else{
								LotteryBallBean cancelBean = lotteryBlueList.get(Integer.valueOf(blueBall)-1);
								cancelBean.setSelected(false);
								blueBall = lotteryList.get(position).getNum()+"";
							}
						}
					}
					// Flipping the tapped bean keeps the flag consistent with the slot change just
					// made: added means selected, removed means unselected.
					LotteryBallBean lotteryBean = lotteryList.get(position);
					lotteryBean.setSelected(!lotteryBean.isSelected());
					if(type==RED_BALL){
						setSelectedNum(redBallList,null);
					}else{
						setSelectedNum(null,blueBall);
						// The whole blue grid is redrawn because the previously selected ball, not
						// just the tapped one, may have changed. Red needs no such redraw since
						// its other balls are untouched.
						blueNumAdapter.notifyDataSetChanged();
					}
				}
					if(selectInterFace!=null){
						selectInterFace.onSelectChange(redBallList, blueBall);
					}
					// Updates the tapped item immediately from its new flag.
					setBackground(layout, textView, position);
				}
			});
			return baseView;
		}
		
		/**
		 * Selected balls get the coloured asset and titleColor text. Unselected balls get the grey
		 * asset and this adapter's colour.
		 */
		public void setBackground(RelativeLayout layout, TextView textView,int position) {
			if (lotteryList.get(position).isSelected()) {
				if(type==RED_BALL){
					layout.setBackgroundDrawable(getAssertResource(redBg).get());
					textView.setTextColor(titleColor);
				}else if(type==BLUE_BALL){
					layout.setBackgroundDrawable(getAssertResource(blueBg).get());
					textView.setTextColor(titleColor);
				}
			} else {
				layout.setBackgroundDrawable(getAssertResource(grayBg).get());
				textView.setTextColor(color);
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return lotteryList.get(position);
		}

		@Override
		public int getCount() {
			return lotteryList.size();
		}

	}
	
	/**
	 * 机选一注
	 * @param context
	 * @return
	 */
	public RelativeLayout randomarea(Context context,String msg){
		// A bar with the message centred, a "摇一摇" label on the right and an icon placed to the
		// label's left. The container takes id RANDOMID.
		RelativeLayout titleRelay = new RelativeLayout(context);
		TextView titleText = new TextView(context);
		TextView shakeText = new TextView(context);
		ImageView imageview = new ImageView(context);
		// themeColor chooses between the white and red shake icons.
		if(themeColor!=5){
			imageview.setBackgroundDrawable(loadAssetDrawable("/com/lanvivia/lottery/asset/shake_white.png"));
		}else{
			imageview.setBackgroundDrawable(loadAssetDrawable("/com/lanvivia/lottery/asset/shake_red.png"));
		}
		titleRelay.setBackgroundDrawable(setbg(this.getOkDrawables().get()));
		
		// The icon is a square of one twelfth of the real screen width. For example, 720 px gives
		// 60 px, with a 12 px right margin (720/60) on the label.
		RelativeLayout.LayoutParams params_img = new RelativeLayout.LayoutParams(getScreenRealWidth() / 12,getScreenRealWidth() / 12);
		// LEFT_OF points at SHAKETEXTID, which is assigned to shakeText below. The rule resolves
		// when the layout is measured, so the order of setId does not matter.
		params_img.addRule(RelativeLayout.LEFT_OF,SHAKETEXTID);
		params_img.addRule(RelativeLayout.CENTER_VERTICAL);
		
		RelativeLayout.LayoutParams params_shake = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params_shake.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params_shake.addRule(RelativeLayout.CENTER_VERTICAL);
		params_shake.rightMargin = getScreenRealWidth() / 60;
		
		RelativeLayout.LayoutParams params_title = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params_title.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText.setTextColor(btnTextcolor);
		shakeText.setTextColor(btnTextcolor);
		titleText.setText(msg);
		shakeText.setText("摇一摇");
		titleRelay.setId(RANDOMID);
		shakeText.setId(SHAKETEXTID);
		
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP,getTextSize());
		shakeText.setTextSize(TypedValue.COMPLEX_UNIT_SP,9);
		titleText.setPadding(0, 5, 0, 5);
		titleRelay.addView(imageview,params_img);		
		titleRelay.addView(shakeText,params_shake);
		titleRelay.addView(titleText,params_title);
		
		return titleRelay;
	}
	
	/**
	 * One grid cell: a SquareLayout with id LAYOUTID that centres a TextView with id TEXTID.
	 * NumAdapter looks both up and attaches the click listener to the layout.
	 */
	private View gridViewItem(Context context) {
		SquareLayout layout = new SquareLayout(context);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView textview = new TextView(context);
		textview.setId(TEXTID);
		layout.setId(LAYOUTID);
		textview.setGravity(Gravity.CENTER);
		layout.setGravity(Gravity.CENTER);
		layout.addView(textview, textParams);
		return layout;
	}
	/**
	 * One selected-number slot. The ball image and the number text (with the given id) are stacked
	 * in a RelativeLayout, with a coloured underline below them.
	 */
	private View selectedItemView(Context context,int id,int redOrblue){
		LinearLayout layout = new LinearLayout(context);
		RelativeLayout titleLayout = new RelativeLayout(context);
		TextView titleText = new TextView(context);
		ImageView imageview = new ImageView(context);
		ImageView titleBackBtn = new ImageView(context);
		// The image and the text share this centred square of width/9. For example, 720 px gives
		// 80 px, so the number sits over the ball.
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(getScreenRealWidth()/9,
				getScreenRealWidth()/9);
		
		textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT,1);
		// The underline is 8.85% of the real width and 1 px high. For example, 720 px gives 63 px
		// after the int cast truncates 63.72.
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams((int)(getScreenRealWidth()*0.0885), 1);
		titleParams.bottomMargin = 3;
		layout.setOrientation(LinearLayout.VERTICAL);
		titleText.setId(id);
		titleText.setTextColor(titleColor);
		titleText.setGravity(Gravity.CENTER);
		if(redOrblue == RED_BALL){
			titleBackBtn.setBackgroundDrawable(getLineBg(Color.RED).get());
			imageview.setImageBitmap(getAssertResource(redBg).get().getBitmap());
		}else if(redOrblue == BLUE_BALL){
			titleBackBtn.setBackgroundDrawable(getLineBg(Color.BLUE).get());
			imageview.setImageBitmap(getAssertResource(blueBg).get().getBitmap());
		}
		
		imageview.setLayoutParams(textParams);
		titleLayout.addView(imageview);
		layout.setGravity(Gravity.CENTER);
		titleLayout.addView(titleText,textParams);
		layout.addView(titleLayout, titleParams);
		layout.addView(titleBackBtn,lineParams);
		layout.setPadding(3, 3, 3, 3);
		return layout;
	}
	
	/**
	 * Builds the "已选号码" block of seven slots and a row holding the reset and bet buttons. It
	 * creates the slot ids that setSelectedNum and resetBalls look up, so this layout must be
	 * attached before either is called.
	 */
	public LinearLayout bottomarea(Context context){
		LinearLayout layout = new LinearLayout(context);
		LinearLayout titleLayout = new LinearLayout(context);
		LinearLayout centerLayout = new LinearLayout(context);
		LinearLayout bottomLayout = new LinearLayout(context);
		LinearLayout selectedBallsLayout = new LinearLayout(context);
		TextView titleText = new TextView(context);
		Button resetBtn = new Button(context);
		Button okBtn = new Button(context);
		LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		
		LinearLayout.LayoutParams selectedBallParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		selectedBallParams.bottomMargin = getScreenRealWidth() / 24;
		// Both buttons are a quarter of the screen width wide and width/9 high. addView with these
		// params sets their size in the bottom row.
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(getScreenWidth() / 4,
				getScreenRealWidth() / 9);
		params2.rightMargin = getScreenRealWidth() / 24;

		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(getScreenWidth() / 4,
				getScreenRealWidth() / 9);
		
		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		btnParams.rightMargin = getScreenRealWidth() / 24;
		
		LinearLayout.LayoutParams selectedBallsParams = new LinearLayout.LayoutParams(getScreenWidth() / 5*3,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		selectedBallsParams.gravity = Gravity.CENTER;

		titleText.setPadding(0, getScreenRealWidth() / 24, 0, getScreenRealWidth() / 24);
		bottomLayout.setPadding(0, 0, 0, getScreenRealWidth() / 24);
		
		layout.setOrientation(LinearLayout.VERTICAL);
		centerLayout.setOrientation(LinearLayout.HORIZONTAL);
		bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		selectedBallsLayout.setOrientation(LinearLayout.VERTICAL);
		
		titleLayout.setGravity(Gravity.CENTER);
		titleText.setGravity(Gravity.CENTER);
		centerLayout.setGravity(Gravity.CENTER);
		bottomLayout.setGravity(Gravity.CENTER);
		layout.setGravity(Gravity.CENTER_VERTICAL);
				
		layout.setLayoutParams(parentParams);
		resetBtn.setLayoutParams(btnParams);
		resetBtn.setId(RESETD);
		okBtn.setId(CONFIRMID);
		titleText.setTextColor(Color.BLACK);
		resetBtn.setTextColor(this.btnTextcolor);
		okBtn.setTextColor(this.btnTextcolor);
		resetBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getTextSize());
		okBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getTextSize());
		resetBtn.setBackgroundDrawable(setbg(this.getCancelDrawablesShort().get()));
		okBtn.setBackgroundDrawable(setbg(this.getOkDrawablesShort().get()));
		layout.setBackgroundColor(selectionColor);
		titleText.setText("已选号码");
		resetBtn.setText("重 置");
		okBtn.setText("投 注");
		// Index 6 is the single blue slot, and indices 0–5 are red, giving ids 20011–20017.
		for(int i=0;i<7;i++){
			View selectedItemView = null;
			if(i==6){//代表蓝球
				selectedItemView = selectedItemView(context, i+SELECTEDITEMBASEID, BLUE_BALL);
			}else{
				selectedItemView = selectedItemView(context, i+SELECTEDITEMBASEID, RED_BALL);
			}
			
			centerLayout.addView(selectedItemView);
		}
		titleLayout.addView(titleText);
		bottomLayout.addView(resetBtn, params2);
		bottomLayout.addView(okBtn, params3);
		selectedBallsLayout.addView(titleLayout);
		selectedBallsLayout.addView(centerLayout, selectedBallParams);
		// In landscape the slot block and the buttons sit side by side; in portrait they are
		// stacked.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setGravity(Gravity.CENTER);
			layout.addView(selectedBallsLayout);
			layout.addView(bottomLayout);
			// This changes the params object already attached to centerLayout, so the margin
			// applies at the next layout pass.
			selectedBallParams.rightMargin = getScreenRealWidth()/24;
		}else{
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.addView(selectedBallsLayout);
			layout.addView(bottomLayout);
		}
		return layout;
	}

	
	/**
	 * Builds the red grid of 33 balls in 9 columns (rows of 9, 9, 9 and 6), the blue grid of 16,
	 * and the random-pick bar. Calling it creates both adapters.
	 */
	public LinearLayout initBalls(Context context){
		LinearLayout rootLayout = new LinearLayout(context);
		LinearLayout inforLayout = new LinearLayout(context);
		LinearLayout mainLayout = new LinearLayout(context);
		LinearLayout bottomLayout = new LinearLayout(context);
		LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		
		LinearLayout blueBallsAreaLayout = null;
		View sperateline = new View(context);
		
		// The separator is 2 px wide and three tenths of the real width tall. It is used only in
		// landscape.
		LinearLayout.LayoutParams lineParams =  new LinearLayout.LayoutParams(2,(getScreenRealWidth()/10)*3);
		lineParams.gravity = Gravity.CENTER_VERTICAL;
		
		if(themeColor!=5){
			sperateline.setBackgroundColor(Color.WHITE);
		}else{
			sperateline.setBackgroundColor(GRAYLINECOLOR);
		}
		sperateline.setLayoutParams(lineParams);
		// With WRAP_CONTENT widths, the weights 2 and 3 split only the leftover horizontal space
		// between the red and blue areas.
		LinearLayout.LayoutParams redBallsAreaParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,2);
		LinearLayout.LayoutParams blueBallsAreaParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,3);
		inforLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setPadding(getScreenRealWidth()/22, getScreenRealWidth()/22, getScreenRealWidth()/22, getScreenRealWidth()/22);
		inforLayout.setBackgroundDrawable(getBmDrawable().get());
		
		bottomLayout.setGravity(Gravity.BOTTOM);
		LinearLayout.LayoutParams inforParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, getScreenRealWidth()/10);
		inforParams.topMargin = 20;
		LinearLayout.LayoutParams bottomparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		// The ids REDBALLGRIDVIEW and BLUEBALLGRIDVIEW go to the grids themselves.
		LinearLayout redBallsAreaLayout = selectionArea(context,33,9,RED_BALL,REDBALLGRIDVIEW);
		RelativeLayout randomarea = randomarea(context,"机选一注");
		redBallsAreaLayout.setPadding(15, 15, 15, 0);
		// Landscape uses 6 blue columns (rows of 6, 6 and 4) beside the red grid. Portrait uses 9
		// blue columns (rows of 9 and 7) below it.
		if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			blueBallsAreaLayout = selectionArea(context,16, 6,BLUE_BALL,this.BLUEBALLGRIDVIEW);
			mainLayout.setOrientation(LinearLayout.HORIZONTAL);
			mainLayout.addView(redBallsAreaLayout, redBallsAreaParams);
			mainLayout.addView(sperateline);
			mainLayout.addView(blueBallsAreaLayout, blueBallsAreaParams);
			
		}else{
			blueBallsAreaLayout = selectionArea(context,16, 9,BLUE_BALL,this.BLUEBALLGRIDVIEW);
			mainLayout.setOrientation(LinearLayout.VERTICAL);
			mainLayout.addView(redBallsAreaLayout);
			mainLayout.addView(blueBallsAreaLayout);
		}
		blueBallsAreaLayout.setPadding(15, 15, 15, 0);
		bottomLayout.addView(randomarea, inforParams);
		inforLayout.addView(mainLayout, mainLayoutParams);
		inforLayout.addView(bottomLayout,bottomparams);
		rootLayout.addView(inforLayout, bottomparams);
		return rootLayout;
	}
	
	/**
	 * Builds the last-draw and next-deadline lines from the "dev" preferences, falling back to the
	 * Utils defaults.
	 */
	public LinearLayout infoView(Context context){
		LinearLayout titleLayout = new LinearLayout(context);
		LinearLayout contentLayout = new LinearLayout(context);
		LinearLayout previousBeforeLayout = new LinearLayout(context);
		LinearLayout nextBallLayout= new LinearLayout(context);
		TextView previousTextView = new TextView(context);
		TextView nextTextView = new TextView(context);
		TextView previousText = new TextView(context);
		TextView nextText = new TextView(context);
		View line = new View(context);
		
		previousTextView.setId(ABOVE_OPEN_PRIZEID);
		previousText.setId(ABOVE_OPEN_PRIZE_NUMBLEID);
		nextTextView.setId(NEXT_OPEN_PRIZEID);
		nextText.setId(NEXT_OPEN_PRIZE_DATEID);
		LinearLayout.LayoutParams inforLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		inforLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		titleLayout.setLayoutParams(inforLayoutParams);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getScreenWidth()/8*7,ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(getScreenWidth()/8*7,ViewGroup.LayoutParams.WRAP_CONTENT);
		params1.gravity = Gravity.CENTER_HORIZONTAL;
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(getScreenWidth()/8*7,1);
		params2.gravity = Gravity.CENTER_HORIZONTAL;
		params2.topMargin = getScreenRealWidth()/72;
		titleLayout.setOrientation(LinearLayout.VERTICAL);
		// Landscape places the two lines side by side with wrap-content widths. Portrait keeps
		// them stacked at 7/8 of the screen width; for example, 720 px gives 90*7 = 630 px.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			contentLayout.setOrientation(LinearLayout.HORIZONTAL);
			params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			params2 = new LinearLayout.LayoutParams(getScreenWidth()/8*7,1);
			params.gravity = Gravity.CENTER_HORIZONTAL;
			params.topMargin = getScreenWidth()/72;
			params1.topMargin = getScreenWidth()/72;
			params1.leftMargin = getScreenWidth()/24;
			params1.gravity = Gravity.CENTER_HORIZONTAL;
			params2.gravity = Gravity.CENTER_HORIZONTAL;
		}else{
			contentLayout.setOrientation(LinearLayout.VERTICAL);
		}
		// Any exception here is swallowed. Because the views are added only at the end of the
		// block, a failure returns titleLayout without its content or line.
		try {
			
			// endBetTime is stored as a millisecond timestamp string. A non-numeric value throws
			// NumberFormatException and lands in the catch.
			Date nextOpenDate = new Date(Long.valueOf(sharedPreferences.getString("endBetTime", Utils.endBetTime)));
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String nextOpenDateStr = sdf.format(nextOpenDate);
			String lastBetcodeStr = sharedPreferences.getString("lastBetCode",Utils.lastBetCode);
			String betcode = null;
			if(lastBetcodeStr!=null && !lastBetcodeStr.trim().equals("")){
				// Splits six two-character red numbers, skips the character at index 12 and takes
				// the rest as blue. For example, "010203040506+07" becomes "
				// 01,02,03,04,05,06,07". Codes shorter than 13 characters throw
				// StringIndexOutOfBoundsException.
				betcode = "  "+lastBetcodeStr.substring(0, 2)+","+lastBetcodeStr.substring(2, 4)+","+lastBetcodeStr.substring(4, 6)+","+lastBetcodeStr.substring(6, 8)+","+lastBetcodeStr.substring(8, 10)+","+lastBetcodeStr.substring(10, 12)+","+lastBetcodeStr.substring(13,lastBetcodeStr.length());
			}
			previousTextView.setText("第"+sharedPreferences.getString("lastBatchCode",Utils.lastBatchCode)+"期开奖");
			nextTextView.setText("第"+sharedPreferences.getString("currentBatchCode",Utils.currentBatchCode)+"期截止");
			previousTextView.setBackgroundColor(selectViewBgColor);
			nextTextView.setBackgroundColor(selectViewBgColor);
			previousTextView.setTextColor(Color.WHITE);
			nextTextView.setTextColor(Color.WHITE);
			
			nextText.setTextColor(Color.BLACK);
			
			previousText.setText(Utils.changeTextColorCateg(betcode, Color.BLUE));
			
			nextText.setText("  "+nextOpenDateStr);
			previousText.setTextColor(Color.RED);
			
			previousTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,getTextSize() - 2);
			previousText.setTextSize(TypedValue.COMPLEX_UNIT_SP,getTextSize() - 2);
			
			nextTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,getTextSize() - 2);
			nextText.setTextSize(TypedValue.COMPLEX_UNIT_SP,getTextSize() - 2);
			previousBeforeLayout.setPadding(5,5,5,5);
			nextBallLayout.setPadding(5,5,5,5);
			// The divider is a 1 px bitmap four fifths of the screen wide, filled with lineColor.
			BitmapDrawable mDrawable = new BitmapDrawable(createPureBitmap(getScreenWidth()/5*4, 1, lineColor));
			
			line.setBackgroundDrawable(mDrawable);
			previousBeforeLayout.addView(previousTextView);
			previousBeforeLayout.addView(previousText);
			
			nextBallLayout.addView(nextTextView);
			nextBallLayout.addView(nextText);
			contentLayout.addView(previousBeforeLayout, params);
			contentLayout.addView(nextBallLayout, params1);
			titleLayout.addView(contentLayout, params);
			titleLayout.addView(line, params2);
		} catch (Exception e) {
			
		}
		return titleLayout;
	}
	
	/**
	 * Can be "" initially or after a blue deselect, and null after resetBalls.
	 */
	public String getBlueBall(){
		return this.blueBall;
	}
	
	/**
	 * Toggles one red number in redBallList and needs the array to be non-null. A matching slot,
	 * compared after trimming, is emptied. Otherwise the number goes into the first null or blank
	 * slot. For example, ["", "05", "09", ...] plus 12 puts "12" at index 0.
	 */
	private boolean addRedBall(String active){
		boolean isSetted = false;
		int indexKey = 0;
		for(int i = 0;i<redBallList.length;i++){
			if(redBallList[i]!=null && redBallList[i].trim().equals(active.trim())){
				indexKey = i;
				isSetted = true;
				break;
			}
		}
		
		if(!isSetted){
			// The loop runs one step past the end on purpose: reaching i == length means no slot
			// was free.
			for(int i = 0;i<=redBallList.length;i++){
				if(i==redBallList.length){
					Toast.makeText(context, "红球已选够", Toast.LENGTH_SHORT).show();
					return false;
				}
				if(redBallList[i]==null || redBallList[i].trim().equals("")){
					redBallList[i] = active.trim();
					break;
				}
			}
		}else{
			// Removal leaves a hole instead of shifting the entries, so slot order follows free
			// positions rather than numeric order.
			redBallList[indexKey] = "";
		}
		return true;
	}
	
	
	@Override
	public void freshConfigData(Context context, String json) {
		super.freshConfigData(context,json);
	}

	/**
	 * After the base handling, opens IntroduceFragment with type HOWTOPLAY under the tag
	 * "Introduce", using the fragment-open transition.
	 */
	@Override
	public void intentClick(Context context) {
		super.intentClick(context);
		IntroduceFragment fragment = new IntroduceFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", IntroduceView.HOWTOPLAY);
		fragment.setArguments(bundle);
		SuperFragment.addFragment(context, fragment, "Introduce", FragmentTransaction.TRANSIT_FRAGMENT_OPEN, true);
	}
}
