/*
 * Fills a movie rating card from an Article whose value is a MovieRating, setting cast, plot and
 * director text and then the score. The score is shown as "current/upper" text with its label only
 * when both parts are present, and the rating bar also needs the current value to parse as a
 * number. recycle clears the texts and the bar.
 */
package com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders

import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import com.drarotor.R
import com.drarotor.ui.articledetailview.articledetailsv2.Article
import com.drarotor.vo.article.newsarticle.MovieRating

class MovieRatingViewHolder(itemView: View) : ArticleDetailViewHolder(itemView) {

    private val castView: TextView = itemView.findViewById(R.id.txt_cast)
    private val directorView: TextView = itemView.findViewById(R.id.txt_director_name)
    private val ratingValueView: TextView = itemView.findViewById(R.id.txt_rating_value)
    private val plotView: TextView = itemView.findViewById(R.id.txt_plot)
    private val ratingBar: RatingBar = itemView.findViewById(R.id.ratingBar)
    private val ratingLabelView:TextView=itemView.findViewById(R.id.txt_rating_label)

    /**
     * A value that is not a MovieRating leaves every view as it was, so the card keeps whatever
     * the last bind or recycle put there.
     */
    override fun bind(article: Article, pos: Int) {
        if (article.value != null && article.value is MovieRating) {
            val rating: MovieRating =
                article.value as MovieRating

            castView.text=rating.starCast

            plotView.text=rating.moviePloting

            directorView.text=rating.director
            val score=rating.rating

            // A null score, or one missing either part, hides the value text, its label and the
            // bar together, so none of them is shown alone.
            if(score!=null) {
                if (score.rCurValue != null && score.rUpperRange != null){
                    // String concatenation: a current value of "7.5" and an upper range of "10"
                    // give "7.5/10".
                    ratingValueView.text=score.rCurValue.plus("/").plus(score.rUpperRange)
                    ratingValueView.visibility=View.VISIBLE
                    ratingLabelView.visibility=View.VISIBLE

                    // For example "7.5" makes the bar show 7.5, while "NA" still shows "NA/10" as
                    // text but hides the bar.
                    if( score.rCurValue!=null && score.rCurValue!!.toFloatOrNull()!=null){
                        ratingBar.visibility=View.VISIBLE
                        ratingBar.rating= score.rCurValue!!.toFloat()
                    }
                    else{
                        ratingBar.visibility=View.GONE
                    }

                }else{
                    ratingValueView.visibility=View.GONE
                    ratingBar.visibility=View.GONE
                    ratingLabelView.visibility=View.GONE
                }
            }else{
                ratingValueView.visibility=View.GONE
                ratingBar.visibility=View.GONE
                ratingLabelView.visibility=View.GONE
            }

        }
    }

    /**
     * Visibility is not reset here; bind sets it on every MovieRating path.
     */
    override fun recycle() {
        super.recycle()
        castView.text=""
        plotView.text=""
        directorView.text=""
        ratingValueView.text=""
        ratingBar.rating=0f
    }
}
