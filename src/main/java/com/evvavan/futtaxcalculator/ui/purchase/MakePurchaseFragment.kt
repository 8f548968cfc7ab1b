/*
 * Shows the billing view model's in-app products as a list under a toolbar tied to the navigation
 * graph. onCreateView gets the view model and inflates the layout. onViewCreated then wires the
 * toolbar and the list and observes the product LiveData, replacing the adapter's whole list on
 * each update. Each row shows title, description and price, and a tap asks the view model to start
 * a purchase only when the item's canPurchase flag is true.
 */
package com.evvavan.futtaxcalculator.ui.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evvavan.futtaxcalculator.R
import com.evvavan.futtaxcalculator.data.db.AugmentedSkuDetails
import com.evvavan.futtaxcalculator.ui.BillingViewModel
import com.evvavan.futtaxcalculator.ui.BillingViewModelFactory
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

/**
 * Lists the products cached from the billing client; tapping one that can still be bought starts
 * its billing flow.
 */
class MakePurchaseFragment : Fragment(), KodeinAware {

    override val kodein: Kodein by closestKodein()
    /**
     * Resolved from Kodein on first use, which is in onCreateView, so the fragment must be
     * attached to a Kodein-aware context by then.
     */
    private val billingViewModelFactory: BillingViewModelFactory by instance()
    /**
     * Set in onCreateView; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var billingViewModel: BillingViewModel
    /**
     * Made once per fragment, so it survives view recreation and is reattached to each new
     * RecyclerView.
     */
    private val skuAdapter = SkuAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Shared with the activity, whose view model already connected the billing client.
        billingViewModel = ViewModelProvider(requireActivity(), billingViewModelFactory).get(BillingViewModel::class.java)
        return inflater.inflate(R.layout.fragment_make_purchase, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navController = findNavController()
        // The graph's start destination counts as top level. No drawer is used, and the fallback
        // returns false so that a failed up navigation is left unhandled.
        val appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setupWithNavController(navController, appBarConfiguration)
        // setupWithNavController sets a title from the destination label when attached, so this
        // must come after it to keep the purchase title.
        toolbar.title = getString(R.string.fragment_make_purchase_toolbar_title)

        val skuRecyclerView = view.findViewById<RecyclerView>(R.id.skuRecyclerView)
        skuRecyclerView.layoutManager = LinearLayoutManager(context)
        skuRecyclerView.adapter = skuAdapter
        // Tied to the view's lifecycle, so the observer is dropped when the view is destroyed and
        // is not stacked up on recreation; a null value shows an empty list.
        billingViewModel.inappSkuDetailsListLiveData.observe(viewLifecycleOwner) {
            skuAdapter.skuDetailsList = it ?: emptyList()
        }
    }

    private inner class SkuAdapter : RecyclerView.Adapter<SkuAdapter.SkuViewHolder>() {
        var skuDetailsList: List<AugmentedSkuDetails> = emptyList()
            set(value) {
                field = value
                // Every replacement redraws all rows, with no diffing, which keeps it simple for a
                // short product list.
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SkuViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.fragment_make_purchase_list_item, parent, false)
        )

        override fun onBindViewHolder(holder: SkuViewHolder, position: Int) = holder.bind(skuDetailsList[position])

        override fun getItemCount() = skuDetailsList.size

        inner class SkuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Views are recycled, so each bind overwrites the texts and the click listener, and a
             * reused row acts on its current item.
             */
            fun bind(item: AugmentedSkuDetails) {
                itemView.findViewById<TextView>(R.id.tvSkuTitle).text = item.title
                itemView.findViewById<TextView>(R.id.tvSkuDescription).text = item.description
                itemView.findViewById<TextView>(R.id.tvSkuPrice).text = item.price
                itemView.setOnClickListener {
                    // A tap on an item that can't be bought does nothing; requireActivity throws
                    // if the fragment is detached at tap time.
                    if (item.canPurchase) billingViewModel.makePurchase(requireActivity(), item)
                }
            }
        }
    }
}
