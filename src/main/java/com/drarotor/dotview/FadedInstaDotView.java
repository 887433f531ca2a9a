/*
 * Draws a row of circles that marks the current page of a pager, with the active circle in its own
 * color and size. setPagerState sets the page count and rebuilds the dot list, and setCurrentPage
 * then moves the ACTIVE state. Both paths change the shared dots, currentPage, previousPage and
 * startPosX, which drawDots reads on every redraw. When there are more pages than visible dots,
 * the edge circles shrink to MEDIUM and SMALL; moving past them removes a dot at one end, slides
 * the row one small-dot step in a short animation, and inserts a new ACTIVE dot. setPagerState
 * must run first, because with zero pages setCurrentPage rejects every position.
 */
package com.drarotor.dotview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;

import com.drarotor.R;
import com.drarotor.dotview.Dot.DotState;

import java.util.ArrayList;
import java.util.List;

/**
 * A view with an animated selection indicator.
 *
 */
public class FadedInstaDotView extends View {
  /**
   * Both constants are 5. setVisibleDotCounts rejects any count below the minimum, and the default
   * applies when the layout sets no count.
   */
  private static final int DEFAULT_VISIBLE_DOTS = 5;
  private static final int MIN_VISIBLE_DOTS = 5;

  private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private ValueAnimator animator;
  private int activeDotSize;
  private int inactiveDotSize;
  private int mediumDotSize;
  private int smallDotSize;
  private int dotMargin;
  /**
   * Vertical centre of every circle, set to half the active dot size so the dots sit centred in
   * the measured height.
   */
  private int centerY = 0;
  /**
   * Left offset added before the first dot; it is animated during scrolling and read by drawDots.
   */
  private int startPosX;
  /**
   * Page the ACTIVE dot stood for before the latest move; comparing it with currentPage decides
   * the scroll direction.
   */
  private int previousPage = 0;
  private int currentPage = 0;
  /**
   * One entry per drawn circle, at most visibleDotCounts long, replaced whenever the layout is
   * rebuilt.
   */
  private List<Dot> dots = new ArrayList<>();
  private int noOfPages = 0;
  private int visibleDotCounts = DEFAULT_VISIBLE_DOTS;

  public FadedInstaDotView(Context context) {
    super(context);
    initAttributes(context, null);
  }

  public FadedInstaDotView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initAttributes(context, attrs);
  }

  public FadedInstaDotView(Context context, @Nullable AttributeSet attrs,
      int defStyle) {
    super(context, attrs, defStyle);
    initAttributes(context, attrs);
  }

  public FadedInstaDotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initAttributes(context, attrs);
  }

  private void drawDots(final Canvas canvas) {
    // posX advances by each dot's own size plus margin before that dot is drawn. For example, with
    // startPosX 0, an active size of 10 px, an inactive size of 6 px and a 4 px margin, the active
    // centre lands at 14 and the next inactive centre at 24.
    int posX = getStartPosX();

    for (int i = 0; i < dots.size(); i++) {
      final Dot pagerDot = dots.get(i);
      final Paint dotPaint;
      final int radius;
      switch (pagerDot.getState()){
        case ACTIVE:
          dotPaint = activePaint;
          radius = getActiveDotRadius();
          posX += getActiveDotStartX();
          // Alpha is set on the shared paint just before each draw, so each state keeps its own
          // fade even though three states share inactivePaint.
          dotPaint.setAlpha(255);
          break;
        case INACTIVE:
          dotPaint = inactivePaint;
          radius = getInactiveDotRadius();
          posX += getInactiveDotStartX();
          dotPaint.setAlpha(180);
          break;
        case SMALL:
          dotPaint = inactivePaint;
          radius = getSmallDotRadius();
          posX += getSmallDotStartX();
          dotPaint.setAlpha(55);
          break;
        case MEDIUM:
          dotPaint = inactivePaint;
          radius = getMediumDotRadius();
          posX += getMediumDotStartX();
          dotPaint.setAlpha(200);
          break;
        default:
          dotPaint = inactivePaint;
          radius = 0;
          posX = 0;
      }
      canvas.drawCircle(posX, centerY, radius, dotPaint);
    }
  }

  private ValueAnimator animateStartPosX(int from, int to, final OnAnimationEndCallback callback) {
    // Only one slide runs at a time; a new request cancels the running one.
    if (animator != null) {
      animator.cancel();
    }
    animator = ValueAnimator.ofInt(from, to);
    animator.setDuration(120);
    animator.setInterpolator(new AccelerateDecelerateInterpolator());
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        final int newStartPosX = (Integer) animation.getAnimatedValue();
        // Redraws only when the integer value has changed, skipping frames that round to the same
        // pixel.
        if (FadedInstaDotView.this.getStartPosX() != newStartPosX) {
          FadedInstaDotView.this.setStartPosX(newStartPosX);
          FadedInstaDotView.this.invalidate();
        }
      }
    });
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        if (callback != null) {
          callback.onAnimationEnd();
        }
      }
    });
    return animator;
  }

  private void setupDots() {
    // Draws no more dots than there are pages; with zero pages nothing is rebuilt and the old list
    // stays.
    final int renderedDothCount = Math.min(getNoOfPages(), getVisibleDotCounts());
    if (renderedDothCount < 1) {
      return;
    }
    // With more pages than visible dots, the row is shifted right by one small-dot step: dot 0 is
    // ACTIVE, dot 1 MEDIUM and the last dot SMALL. For example, 8 pages and 5 visible give ACTIVE,
    // MEDIUM, INACTIVE, INACTIVE, SMALL. Otherwise only dot 0 is ACTIVE.
    final int startPosX = noOfPages > visibleDotCounts ? getSmallDotStartX() : 0;
    setStartPosX(startPosX);
    dots = new ArrayList<>(renderedDothCount);
    for (int i = 0; i < renderedDothCount; i++) {
      final Dot dot = new Dot();
      dot.setState(noOfPages > visibleDotCounts ? i == 1 ? DotState.MEDIUM :
          i == getVisibleDotCounts() - 1 ? DotState.SMALL : i == 0 ? DotState.ACTIVE : DotState.INACTIVE : i == 0 ? DotState.ACTIVE : DotState.INACTIVE);
      dots.add(dot);
    }
    // Matches dot 0 being ACTIVE, so the next setCurrentPage measures its move from page 0.
    previousPage = 0;
    invalidate();
  }


  private void setupDotsForPage(int position) {
    final int renderedDothCount = Math.min(getNoOfPages(), getVisibleDotCounts());
    if (renderedDothCount < 1) {
      return;
    }
    final int startPosX = noOfPages > visibleDotCounts ? getSmallDotStartX() : 0;
    setStartPosX(startPosX);
    dots = new ArrayList<>(renderedDothCount);
    for (int i = 0; i < renderedDothCount; i++) {
      final Dot dot = new Dot();
      DotState dotState;
      if (noOfPages > visibleDotCounts) {
        // Marks both ends SMALL and puts ACTIVE at visibleDotCounts - 3, which for the default 5
        // gives SMALL, INACTIVE, ACTIVE, INACTIVE, SMALL. When all pages fit, every dot is
        // INACTIVE and the page fields are left unchanged.
        if (i == getVisibleDotCounts() - 1 || i == getVisibleDotCounts() - 5) {
          dotState = DotState.SMALL;
        } else  if (i == getVisibleDotCounts() - 3) {
          dotState = DotState.ACTIVE;
          // The ACTIVE dot now stands for this page, so both page fields point to it and the next
          // move is measured from here.
          currentPage = position;
          previousPage = position;
        } else {
          dotState = DotState.INACTIVE;
        }
      } else {
        dotState = DotState.INACTIVE;
      }
      dot.setState(dotState);
      dots.add(dot);
    }
    invalidate();
  }


  private void refreshDots() {
    // Rebuilds the start layout and asks for a new measure, since the measured width depends on
    // the dot count.
    setupDots();
    requestLayout();
    invalidate();
  }

  public int getActiveDotStartX() {
    return activeDotSize + dotMargin;
  }

  private int getActiveDotRadius() {
    return activeDotSize / 2;
  }

  private int getInactiveDotRadius() {
    return inactiveDotSize / 2;
  }

  private int getInactiveDotStartX() {
    return inactiveDotSize + dotMargin;
  }

  private int getMediumDotRadius() {
    return mediumDotSize / 2;
  }

  private int getMediumDotStartX() {
    return mediumDotSize + dotMargin;
  }

  private int getSmallDotRadius() {
    return smallDotSize / 2;
  }

  private int getSmallDotStartX() {
    return smallDotSize + dotMargin;
  }

  private void updateForPage(int position) {
    setupDotsForPage(position);
    requestLayout();
    invalidate();
  }

  private void scrollDotsLeft(final int position) {
    // Dropping the last dot and sliding startPosX from 0 to one small-dot step moves the row right
    // by one slot. The end callback then restores the full count with a new ACTIVE dot at the old
    // active index.
    dots.remove(dots.size()-1);
    setStartPosX(0);
    final ValueAnimator va = animateStartPosX(getStartPosX(), getSmallDotStartX(),
        new OnAnimationEndCallback() {
          @Override
          public void onAnimationEnd() {
            dots.get(dots.size() - 1).setState(DotState.SMALL);
            dots.get(dots.size() - 2).setState(DotState.MEDIUM);
            Dot dot = new Dot();
            dot.setState(DotState.ACTIVE);
            dots.add(position, dot);
            invalidate();
          }
        });
    va.start();
  }

  private void scrollDotsRight(final int position) {
    // Remove the first of the list
    dots.remove(0);
    setStartPosX(getStartPosX() + getSmallDotStartX());
    ValueAnimator va = animateStartPosX(getStartPosX(), getSmallDotStartX(),
        new OnAnimationEndCallback() {
          @Override
          public void onAnimationEnd() {
            dots.get(0).setState(DotState.SMALL);
            dots.get(1).setState(DotState.MEDIUM);
            Dot dot = new Dot();
            dot.setState(DotState.ACTIVE);
            dots.add(position, dot);
            invalidate();
          }
        });
    va.start();
  }

  private void initAttributes(Context context, AttributeSet attrs) {
    final Resources res = getResources();
    if (attrs != null) {
      // Reads attributes by their index in the InstaDotView styleable and falls back to the app's
      // color and dimension resources. When attrs is null, the paints and sizes keep their
      // defaults.
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InstaDotView);
      activePaint.setStyle(Paint.Style.FILL);
      activePaint.setColor(a.getColor(0,
          res.getColor(R.color.dot_red)));

      inactivePaint.setStyle(Paint.Style.FILL);
      inactivePaint.setColor(a.getColor(2,
          res.getColor(R.color.inactive)));

      activeDotSize = a.getDimensionPixelSize(1,
          res.getDimensionPixelSize(R.dimen.dot_active_size));

      inactiveDotSize = a.getDimensionPixelSize(3,
          res.getDimensionPixelSize(R.dimen.dot_inactive_size));

      mediumDotSize = a.getDimensionPixelSize(5,
          res.getDimensionPixelSize(R.dimen.dot_medium_size));

      smallDotSize = a.getDimensionPixelSize(6,
          res.getDimensionPixelSize(R.dimen.dot_small_size));

      dotMargin =
          a.getDimensionPixelSize(4,
              res.getDimensionPixelSize(R.dimen.dot_margin));

      // Goes through the checking setter, so a count below 5 in XML throws during inflation, and a
      // valid count rebuilds the dots.
      setVisibleDotCounts(a.getInteger(7, DEFAULT_VISIBLE_DOTS));

      // Returns the TypedArray to the system; it must not be read after this point.
      a.recycle();
    }

    centerY = activeDotSize / 2;

    // noOfPages is still 0 here, so this call builds no dots; they appear once setPagerState
    // supplies a page count.
    setupDots();
  }

  private void updateActiveDot() {
    // Uses page numbers as dot indexes, which holds only while all pages fit in the visible dots.
    dots.get(currentPage).setState(DotState.ACTIVE);
    dots.get(previousPage).setState(DotState.INACTIVE);
    invalidate();
  }

  private void moveActiveDot() {
    // In the scrolling case, only the first ACTIVE dot found is handled, and its neighbours are
    // reshaped according to whether the page number went up or down.
    if (noOfPages <= visibleDotCounts) {
      // If the number of pages does not exceed the visible circles just mark the active one
      updateActiveDot();
    } else {
      // Get the current active one
      for (int i = 0; i < dots.size(); i++) {
        Dot dot = dots.get(i);
        if (dot.getState().equals(DotState.ACTIVE)) {
          // Mark it inactive
          dot.setState(DotState.INACTIVE);
          // And setup the new active circle
          if (currentPage > previousPage) {
            setupFlexibleCirclesRight(i);
          } else {
            setupFlexibleCirclesLeft(i);
          }
          break;
        }
      }
    }
  }

  private void setupFlexibleCirclesLeft(int position) {
    // Near the left edge (old active index 0 to 2), pages 0 and 1 only reshape dots because the
    // row is already at its start, and any other page scrolls the row. Further right, the dot left
    // of the old one becomes ACTIVE and the dot beyond it MEDIUM.
    if (position <= 2) {
      if (currentPage == 0) {
        // If page switched to 1st position as the circle active
        dots.get(0).setState(DotState.ACTIVE);
        if (position > 1) {
          dots.get(position + 1).setState(DotState.MEDIUM);
        }
        invalidate();
      } else if (currentPage == 1) {
        // Disappeared one
        dots.get(0).setState(DotState.MEDIUM);
        if (position + 1 <= dots.size()) {
          dots.get(position + 1).setState(DotState.SMALL);
        }
        // Current Active One
        dots.get(1).setState(DotState.ACTIVE);
        invalidate();
      } else {
        if (position + 1 <= dots.size()) {
          dots.get(position + 1).setState(DotState.MEDIUM);
        }
        scrollDotsLeft(position);
      }
    } else {
      if (position - 2 >= 0) {
        dots.get(position - 2).setState(DotState.MEDIUM);
      }
      if (position - 1 >= 0) {
        dots.get(position - 1).setState(DotState.ACTIVE);
      }
      invalidate();
    }
  }

  private void setupFlexibleCirclesRight(int position) {
    // Mirrors the left case. From index visibleDotCounts - 3 on, the last two pages only reshape
    // the last dots, and any earlier page scrolls the row. Before that index, the next dot becomes
    // ACTIVE, the one after it MEDIUM and the one behind SMALL; for old index 1, dots 0 to 3
    // become SMALL, INACTIVE, ACTIVE, MEDIUM.
    if (position >= getVisibleDotCounts() - 3) {
      if (currentPage == getNoOfPages() - 1) {
        dots.get(dots.size()-1).setState(DotState.ACTIVE);
        invalidate();
      } else if (currentPage == getNoOfPages() - 2) {
        dots.get(dots.size()-1).setState(DotState.MEDIUM);
        dots.get(dots.size()-2).setState(DotState.ACTIVE);
        invalidate();
      } else {
        scrollDotsRight(position);
      }
    } else {
      if (position + 1 <= dots.size()) {
        dots.get(position + 1).setState(DotState.ACTIVE);
      }
      if (position + 2 <= dots.size()) {
        dots.get(position + 2).setState(DotState.MEDIUM);
      }
      if (position > 0) {
        dots.get(position - 1).setState(DotState.SMALL);
      }
      invalidate();
    }
  }


  public void setCurrentPage(int position) {
    // currentPage is stored even when the move is rejected. previousPage is updated only after
    // moveActiveDot, so the move can still see the old page and choose a direction.
    this.currentPage = position;
    if ((position != previousPage) && (position >= 0 && position <= getNoOfPages() - 1)) {
      moveActiveDot();
      previousPage = currentPage;
    }
  }

  public int getNoOfPages() {
    return noOfPages;
  }

  public int getStartPosX() {
    return startPosX;
  }

  public int getVisibleDotCounts() {
    return visibleDotCounts;
  }

  public void setPagerState(int numPages, boolean moveRight, int position) {
    // Zero or one page hides the indicator and frees its layout space.
    this.setVisibility(numPages <= 1 ? View.GONE : View.VISIBLE);
    noOfPages = numPages;
    // Positions 0 and 1 rebuild the start layout; any later position builds a layout centred on
    // that page.
    if (position < 2) {
      refreshDots();
    } else {
      updateForPage(position);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    drawDots(canvas);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Reserves one active-dot slot more than the dot count; for example, 5 dots of 10 px with a 4
    // px margin give (10 + 4) × 6 = 84 px.
    final int idealWidth = (activeDotSize + dotMargin) * (dots.size() + 1);
    // One active dot tall, which matches centerY.
    final int idealHeight = activeDotSize;

    final int modeW = MeasureSpec.getMode(widthMeasureSpec);
    final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    final int modeH = MeasureSpec.getMode(heightMeasureSpec);
    final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

    final int measuredWidth;
    final int measuredHeight;

    if (modeW == MeasureSpec.EXACTLY) {
      // We were told how big to be
      measuredWidth = widthSize;
    } else if (modeW == MeasureSpec.AT_MOST) {
      // Use the minimum of your ideal and what you were told
      measuredWidth = Math.min(idealWidth, widthSize);
    } else { // MeasureSpec.UNSPECIFIED
      // Whatever you want
      measuredWidth = idealWidth;
    }

    if (modeH == MeasureSpec.EXACTLY) {
      measuredHeight = heightSize;
    } else if (modeH == MeasureSpec.AT_MOST) {
      measuredHeight = Math.min(idealHeight, heightSize);
    } else { // MeasureSpec.UNSPECIFIED
      measuredHeight = idealHeight;
    }
    setMeasuredDimension(measuredWidth, measuredHeight);
  }


  public void setStartPosX(int startPosX) {
    this.startPosX = startPosX;
  }

  public void setVisibleDotCounts(int count) {
    // Throws rather than clamping, and a valid count rebuilds the dots at once.
    if (count < MIN_VISIBLE_DOTS) {
      throw new RuntimeException("Visible Dot count cannot be smaller than " + MIN_VISIBLE_DOTS);
    }
    this.visibleDotCounts = count;
    refreshDots();
  }
}
