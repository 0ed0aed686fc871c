/*
 * Shows a form for creating or editing a saved search and binds each input to a field of a
 * SavedSearchesViewModel that is shared at activity scope. onAttach injects the factory before
 * onCreate fetches the view model. onViewCreated then runs setupViews, which wires listeners and,
 * in edit mode, copies stored values into the widgets, and afterwards observeChanges, which fills
 * the category, subcategory and size displays as the view model publishes them. The search button
 * validates the view model and then replaces this screen with SavedSearchesFragment.
 */
package com.fenneto.app.activities.savedsearch.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.fenneto.app.R
import com.fenneto.app.data.di.DaggerViewModelFactory
import com.fenneto.app.data.providers.StaticDataProvider
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.ProductCategory
import com.fenneto.app.fragment.SearchSizesFragment
import com.fenneto.app.type.Country
import com.fenneto.app.type.NotificationLevel
import com.fenneto.app.type.ProductCondition
import com.fenneto.app.view.UWButton
import com.fenneto.app.view.uwform.UWColorPicker
import com.fenneto.app.view.uwform.UWItemSelect
import com.fenneto.app.view.uwform.UWLabeledEditText
import com.fenneto.app.view.uwform.UWSelectItem
import com.fenneto.app.view.uwtext.UWTextView
import com.fenneto.app.viewmodels.SavedSearchesViewModel
import dagger.android.support.AndroidSupportInjection
import io.apptik.widget.MultiSlider
import javax.inject.Inject

class AddEditSavedSearchFragment : Fragment() {
    @Inject
    lateinit var viewModelFactory: DaggerViewModelFactory

    lateinit var viewModel: SavedSearchesViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pan mode shifts the window so the focused field stays visible above the keyboard instead
        // of resizing the layout.
        activity?.window?.setSoftInputMode(
          WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // Scoping to the activity gives every fragment of that activity that asks for this class
        // the same instance, so the values entered here outlive this fragment being replaced.
        // activity!! holds in onCreate because the fragment is already attached.
        viewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(
          SavedSearchesViewModel::class.java
        )
    }

    override fun onAttach(context: Context) {
        // Injection must happen before super.onAttach and before onCreate, because onCreate reads
        // viewModelFactory.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_add_edit_saved_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are registered after the widgets have their lists and listeners. LiveData
        // hands the latest value to a new observer, so category data published earlier still
        // reaches the form.
        setupViews()
        observeChanges()
    }

    /**
     * Called only from setupViews in edit mode, after populateEditViewModelItems. Multi-value
     * fields are held as comma-joined strings, so conditions "NEW,USED" becomes ["NEW","USED"].
     * The isNotEmpty checks matter because splitting "" yields [""], which would try to select an
     * empty id.
     */
    private fun populateEditData() {
        requireView().findViewById<UWTextView>(R.id.savedSearchTitle).text =
          UWText.get("saved_search_edit_search_title")
        requireView().findViewById<UWButton>(R.id.btnSearch).setKey("searches_edit_and_search")

        requireView().findViewById<UWLabeledEditText>(R.id.ssLabel).setText(viewModel.label)

        if (viewModel.query.isNotEmpty()) {
            requireView().findViewById<UWLabeledEditText>(R.id.ssQueryLabel)
              .setText(viewModel.query)
        }

        // Department is single-choice and always set, so its one id is wrapped in a list for
        // selectItem.
        requireView().findViewById<UWItemSelect>(R.id.ssDepartmentSelect)
          .selectItem(listOf(viewModel.departmentId))

        if (viewModel.conditions.isNotEmpty()) {
            requireView().findViewById<UWItemSelect>(R.id.ssConditions)
              .selectItem(viewModel.conditions.split(","))
        }

        if (viewModel.countryIds.isNotEmpty()) {
            requireView().findViewById<UWItemSelect>(R.id.ssCountrySelect)
              .selectItem(viewModel.countryIds.split(","))
        }

        if (viewModel.colorIds.isNotEmpty()) {
            requireView().findViewById<UWColorPicker>(R.id.ssColorPick)
              .setSelectedColors(viewModel.colorIds.split(","))
        }

        // Setting isChecked fires the change listeners added in setupViews when the state changes,
        // and they write the same value back.
        requireView().findViewById<SwitchCompat>(R.id.isUnisex).isChecked = viewModel.includeUnisex
        requireView().findViewById<SwitchCompat>(R.id.upsPickup).isChecked =
          viewModel.onlyPickupPoints

        // Thumb 1 is the upper bound and thumb 0 the lower. A null price leaves the slider at the
        // 0 and 500 set by setupPriceSlider.
        viewModel.maxPrice?.let {
            requireView().findViewById<MultiSlider>(R.id.priceRangeSlider).getThumb(1).value = it
        }
        viewModel.minPrice?.let {
            requireView().findViewById<MultiSlider>(R.id.priceRangeSlider).getThumb(0).value = it
        }

        // Sizes are shown by label, so sizes labelled S and M display as "S,M".
        if (viewModel.sizes.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.selectedSizes).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.selectedSizes).text =
              viewModel.sizes.joinToString(",") { it.label }
        }
    }

    private fun setupViews() {
        // Hide the keyboard as soon as the form is touched/scrolled
        requireView().findViewById<NestedScrollView>(R.id.ssScrollView).setOnTouchListener { v, _ ->
            val imm: InputMethodManager? =
              v.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(v.windowToken, 0)
            // Returning false leaves the touch unconsumed, so the scroll view still scrolls after
            // the keyboard is hidden.
            false
        }

        requireView().findViewById<SwitchCompat>(R.id.isUnisex)
          .setOnCheckedChangeListener { _, b ->
              viewModel.includeUnisex = b
          }
        requireView().findViewById<UWLabeledEditText>(R.id.ssLabel).onTextChange {
            viewModel.label = it
            // The activated state only changes how the button looks; the click handler still runs
            // its own validation.
            requireView().findViewById<UWButton>(R.id.btnSearch).isActivated = it.isNotEmpty()
        }
        requireView().findViewById<UWLabeledEditText>(R.id.ssQueryLabel).onTextChange {
            viewModel.query = it
        }
        requireView().findViewById<SwitchCompat>(R.id.upsPickup)
          .setOnCheckedChangeListener { _, b ->
              viewModel.onlyPickupPoints = b
          }

        requireView().findViewById<UWButton>(R.id.btnSearch).setOnClickListener {
            // When validation fails, the department selector is marked as in error and a toast is
            // shown. The early return skips navigation.
            if (!viewModel.validate()) {
                requireView().findViewById<UWItemSelect>(R.id.ssDepartmentSelect)
                  .onValidationError()
                Toast.makeText(
                  context,
                  UWText.get("saved_search_errors_category_cannot_be_empty"),
                  Toast.LENGTH_LONG).show()

                return@setOnClickListener
            }

            requireActivity().window.setSoftInputMode(
              WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

            // replace swaps out the whole container. No back-stack entry is added, so Back does
            // not come back to this form.
            fragmentManager?.beginTransaction()?.replace(R.id.layoutToLaunchFragmentOver,
              SavedSearchesFragment(),
              "SavedSearches")?.commit()

        }

        // Every department starts unselected, and the selection is decided just below.
        val departmentItems = StaticDataProvider.departments.map {
            UWSelectItem(it.title(), it.id(), false)
        }

        if (viewModel.isEditMode) {
            departmentItems.firstOrNull { it.id == viewModel.departmentId }?.selected
        } else {
            departmentItems.first().selected = true
        }

        requireView().findViewById<UWItemSelect>(R.id.ssDepartmentSelect).setup(
          departmentItems) {

            viewModel.departmentId = it
        }

        // Category and subcategory items arrive later through the observers in observeChanges, so
        // only the listeners are set here.
        requireView().findViewById<UWItemSelect>(R.id.ssCategory).setSelectListener {
            viewModel.categoryId = it
        }

        requireView().findViewById<UWItemSelect>(R.id.ssSubCategory).setSelectListener {
            viewModel.subCategoryId = it
        }

        // Condition ids are the enum names from toString. Those are the values that
        // populateEditData later splits out of viewModel.conditions.
        val conditionItems = listOf(
          UWSelectItem(UWText.get("gen_condition_new"), ProductCondition.NEW.toString(), false),
          UWSelectItem(UWText.get("gen_condition_good_as_new"),
            ProductCondition.GOOD_AS_NEW.toString(), false),
          UWSelectItem(UWText.get("gen_condition_used"), ProductCondition.USED.toString(), false)
        )

        // Whatever the selector reports is stored unchanged. populateEditData splits this field on
        // commas, so it is expected in comma-joined form.
        requireView().findViewById<UWItemSelect>(R.id.ssConditions).setup(
          conditionItems) { viewModel.conditions = it }
        requireView().findViewById<UWColorPicker>(R.id.ssColorPick).setSelectListener {
            viewModel.colorIds = it
        }

        setupPriceSlider()

        // The stored ids are Country raw values, and countryIds keeps the chosen ones comma-joined
        // in the same way as conditions.
        requireView().findViewById<UWItemSelect>(R.id.ssCountrySelect).setup(
          listOf(UWSelectItem("\ud83c\uddf3\ud83c\uddf1 " + UWText.get("gen_netherlands"), Country.NL.rawValue(), false),
            UWSelectItem("\ud83c\uddeb\ud83c\uddf7 " + UWText.get("gen_france"), Country.FR.rawValue(), false),
            UWSelectItem("\ud83c\udde7\ud83c\uddea " + UWText.get("gen_belgium"), Country.BE.rawValue(), false),
            UWSelectItem("\ud83c\udde9\ud83c\uddea " + UWText.get("gen_germany"), Country.DE.rawValue(), false))) {
            viewModel.countryIds = it
        }

        // The dialog is shown on the activity's support fragment manager; the activity?.let skips
        // it if the fragment is detached.
        requireView().findViewById<ConstraintLayout>(R.id.sizesButton).setOnClickListener {
            activity?.let { it1 ->
                SearchSizesFragment().show(
                  it1.supportFragmentManager, "YO"
                )
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.notifButton).setOnClickListener {
            activity?.let { it1 ->
                NotificationSettingFragment().show(
                  it1.supportFragmentManager, "NOTIF"
                )
            }
        }

        // populateEditViewModelItems runs before populateEditData, which reads the view model
        // fields.
        if (viewModel.isEditMode) {
            viewModel.populateEditViewModelItems()
            populateEditData()
        } else {
            // In create mode, sizes left in the shared view model from earlier use are cleared.
            // The department and notification level get defaults: the first department and DIGEST.
            viewModel.sizes.clear()
            requireView().findViewById<TextView>(R.id.selectedSizes).visibility = View.GONE
            viewModel.departmentId = StaticDataProvider.departments.first().id()
            viewModel.notificationLevel = NotificationLevel.DIGEST.rawValue()
        }
    }

    /**
     * Fixes the price range at 0..500 and puts the upper thumb at the maximum, so a new search
     * starts with the full range. The text fields are seeded with the matching "0" and "500".
     */
    private fun setupPriceSlider() {
        requireView().findViewById<MultiSlider>(R.id.priceRangeSlider).setMin(0)
        requireView().findViewById<MultiSlider>(R.id.priceRangeSlider).setMax(500)
        requireView().findViewById<MultiSlider>(R.id.priceRangeSlider).getThumb(1).value =
          requireView().findViewById<MultiSlider>(R.id.priceRangeSlider).getThumb(1).max

        requireView().findViewById<EditText>(R.id.edMinPrice).apply {
            setText("0")
            setOnEditorActionListener { v, actionId, event ->
                when (actionId) {
                    // IME_NULL covers an Enter key from a hardware keyboard. Text that does not
                    // parse is ignored, so "abc" leaves minPrice unchanged. A negative number is
                    // clamped, so "-5" turns the field into "0" and minPrice into 0. Typed values
                    // update only the view model; the slider is not moved.
                    EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_UNSPECIFIED, EditorInfo.IME_NULL -> {
                        text.toString().toIntOrNull()?.let {
                            if (it < 0) {
                                v.setText("0")
                                viewModel.minPrice = 0
                            } else {
                                viewModel.minPrice = it
                            }
                        }
                    }
                }
                // Returning false lets the default handling of the action, such as closing the
                // keyboard on Done, still happen.
                false
            }
        }

        requireView().findViewById<EditText>(R.id.edMaxPrice).apply {
            setText("500")
            setOnEditorActionListener { v, actionId, event ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_UNSPECIFIED, EditorInfo.IME_NULL -> {
                        text.toString().toIntOrNull()?.let {
                            // Only the upper end is clamped here, so "650" becomes "500" with
                            // maxPrice 500, while "300" is stored as is.
                            if (it > 500) {
                                v.setText("500")
                                viewModel.maxPrice = 500
                            } else {
                                viewModel.maxPrice = it
                            }
                        }
                    }
                }
                false
            }
        }

        // Dragging a thumb pushes its value into both the view model and the matching text field.
        // For example, moving thumb 1 to 320 sets maxPrice to 320 and edMaxPrice to "320". Any
        // index other than 0 is treated as the upper thumb.
        requireView().findViewById<MultiSlider>(R.id.priceRangeSlider)
          .setOnThumbValueChangeListener { multiSlider, thumb, thumbIndex, value ->
              if (thumbIndex == 0) {
                  if (value != 0) {
                      viewModel.minPrice = value
                  } else {
                      viewModel.minPrice = 0
                  }
                  requireView().findViewById<EditText>(R.id.edMinPrice).setText(value.toString())
              } else {
                  if (value != 500) {
                      viewModel.maxPrice = value
                  } else {
                      viewModel.maxPrice = 500
                  }
                  requireView().findViewById<EditText>(R.id.edMaxPrice).setText(value.toString())
              }
          }
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they are removed when this fragment's view is
     * destroyed.
     */
    private fun observeChanges() {
        viewModel.categoryLiveData.observe(
          viewLifecycleOwner,
          androidx.lifecycle.Observer<List<ProductCategory>> {
              // A new category list always shows the category selector and hides the subcategory
              // one, because any subcategory list shown belongs to the previous category.
              requireView().findViewById<UWItemSelect>(R.id.ssCategory)?.visibility = View.VISIBLE
              requireView().findViewById<UWItemSelect>(R.id.ssSubCategory)?.visibility = View.GONE
              if (it != null) {
                  requireView().findViewById<UWItemSelect>(R.id.ssCategory)
                    ?.updateItems(it
                      .map { productCategory -> UWSelectItem(productCategory.title(),
                        productCategory.id(), false) })
              }
              // Updating the items drops the earlier selection, so in edit mode the stored
              // category is selected again after each update.
              if (viewModel.isEditMode && viewModel.categoryId.isNotEmpty()) {
                  requireView().findViewById<UWItemSelect>(R.id.ssCategory)
                    ?.selectItem(mutableListOf(viewModel.categoryId))
              }
          })

        viewModel.subCategoryIdLiveData.observe(
          viewLifecycleOwner,
          androidx.lifecycle.Observer<List<ProductCategory>> { items: List<ProductCategory>? ->
              requireView().findViewById<UWItemSelect?>(R.id.ssSubCategory)?.let {
                  it.visibility = View.VISIBLE
                  // Each subcategory list replaces the previous items and makes the selector
                  // visible. In edit mode the stored subcategory is selected again.
                  it.updateItems(items!!
                    .map { productCategory -> UWSelectItem(productCategory.title(),
                      productCategory.id(), false) })
                  if (viewModel.isEditMode && viewModel.subCategoryId.isNotEmpty()) {
                      requireView().findViewById<UWItemSelect>(R.id.ssSubCategory)
                        .selectItem(mutableListOf(viewModel.subCategoryId))
                  }
              }
          })

        // Visibility depends on viewModel.sizes, not on the emitted string. With an empty sizes
        // list the label stays hidden whatever text is published.
        viewModel.sizesLiveData.observe(viewLifecycleOwner, androidx.lifecycle.Observer<String> {
            if (viewModel.sizes.isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.selectedSizes)?.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.selectedSizes)?.text = it
            } else {
                requireView().findViewById<TextView>(R.id.selectedSizes)?.visibility = View.GONE
            }
        })
    }
}
