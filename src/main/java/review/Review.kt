package review

import androidx.fragment.app.Fragment
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

/** The Play in-app review manager for this fragment's context. */
val Fragment.reviewManager: ReviewManager
    get() = ReviewManagerFactory.create(requireContext())

/** When the review request succeeds, launches the review flow, then calls [listener] with its result. */
class ModItemReviewListener(
    private val fragment: Fragment,
    private val listener: (Any) -> Unit,
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (!task.isSuccessful) return
        fragment.reviewManager.launchReviewFlow(fragment.requireActivity(), task.result)
            .addOnCompleteListener { listener(it) }
    }
}
