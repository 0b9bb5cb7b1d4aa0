/*
 * Lets a developer choose a feature branch name and turn its use on or off. Both values are stored
 * in typed shared preferences under "api_feature_branch" and "api_feature_branch_enable". A branch
 * can be typed into the search field or picked from the list; both write the same key, so
 * whichever happened last wins. Every change ends in updateBranchLabel, which rereads both keys
 * and redraws the title text.
 */
package co.belrovel.android.developertools.ui.featurebranch

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import by.kirich1409.viewbindingdelegate.viewBinding
import co.belrovel.android.developertools.databinding.ActivityFeatureBranchBinding
import co.belrovel.android.developertools.ui.DeveloperToolsBaseActivity
import co.belrovel.android.preferences.TypedSharedPreferences
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import fr.dratetro.R

@AndroidEntryPoint
class FeatureBranchActivity : Hilt_FeatureBranchActivity() {
    @Inject
    lateinit var userPreferences: TypedSharedPreferences

    /**
     * Bound to the view with id feature_branch_root, so it can only be used after setContentView
     * in onCreate. That is why setContentView runs before the first updateBranchLabel.
     */
    private val binding by viewBinding<ActivityFeatureBranchBinding>(
        R.id.feature_branch_root
    )

    private fun onEnableChanged(buttonView: CompoundButton, isChecked: Boolean) {
        userPreferences.putBoolean(
            "api_feature_branch_enable",
            isChecked
        )
        updateBranchLabel()
    }

    private fun onBranchSelected(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) {
        // Handle item selection
        val selectedBranch =
            parent.getItemAtPosition(position).toString()
        userPreferences.putString("api_feature_branch", selectedBranch)
        updateBranchLabel()
    }

    /**
     * Reads from preferences rather than from the widgets, so the label shows what is stored. With
     * no branch stored it reads "Current feature branch :" followed by "null" on the next line.
     * The text is green when the switch flag is on and red otherwise.
     */
    private fun updateBranchLabel() {
        val selectedBranch = userPreferences.getString("api_feature_branch", null)
        binding.titleText.text =
            "Current feature branch :\n$selectedBranch"

        val enabled = userPreferences.getBoolean("api_feature_branch_enable", false)
        binding.titleText.setTextColor(if (enabled) Color.GREEN else Color.RED)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feature_branch)

        title =
            getString(R.string.feature_branch_title)
        setupToolbar()

        // Prepare main view elements
        updateBranchLabel()

        // The switch is set before its listener is attached, so restoring the stored state neither
        // writes it back nor redraws the label a second time.
        val enabled = userPreferences.getBoolean("api_feature_branch_enable", false)
        binding.enableSwitch.isChecked = enabled

        binding.enableSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onEnableChanged(buttonView, isChecked)
        }

        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clearing the field removes the key instead of storing an empty branch name.
                if (s.isNullOrEmpty()) {
                    userPreferences.remove("api_feature_branch")
                } else {
                    userPreferences.putString(
                        "api_feature_branch",
                        s.toString()
                    )
                }
                updateBranchLabel()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.itemList.onItemClickListener = AdapterView.OnItemClickListener {
                parent,
                view,
                position,
                id ->
            onBranchSelected(parent, view, position, id)
        }
    }
}
