/*
 * Works out how much of each product on a document still has no SSCC, checks those amounts against
 * pack sizes, and merges list entries that share an SSCC code. The types chain together:
 * getNumberOfDetailsWithoutSSCCAssignedForProduct yields the per-product map that
 * checkAmountInPack1/2 read, copyDocumentPositionsToProducts can build the product list they take,
 * and formatProductDetails turns their CompareDetails into text. The collapse functions rewrite a
 * list in place, or build a new paged list, so that entries with one SSCC code show as one SSCC
 * row. All of them share the isCollapsing flag kept in the companion object.
 */
package si.garleno.moboswms.SupportClasses

import androidx.databinding.ObservableList
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.paging.PositionalDataSource
import java.math.BigDecimal
import si.garleno.moboswms.Enumerators.ViewType
import si.garleno.moboswms.Interfaces.IDocumentPositionDetail
import si.garleno.moboswms.domain.DocumentPositionDetail
import si.garleno.moboswms.domain.InventoryPositionDetail
import si.garleno.moboswms.domain.request.RequestSsccData
import si.garleno.moboswms.domain.response.ResponseDocumentPosition
import si.garleno.moboswms.domain.response.ResponseProduct
import si.garleno.moboswms.domain.response.ResponseStockOverview
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine

class DocumentUtility {
    /**
     * One row of a pack check: the product's amount still without an SSCC and the pack size it was
     * compared against.
     */
    data class ProductInfo(
        val productCode: String,
        val amountForSSCC: BigDecimal,
        val amountInPack: BigDecimal
    )
    /**
     * success is false when at least one listed product has a non-zero amount that differs from
     * its pack size; products lists every product that had an entry in the map, matching or not.
     */
    data class CompareDetails(
        val success: Boolean,
        val products: List<ProductInfo>
    )

    companion object{
        /**
         * Returns product id to amount not yet covered by SSCCs; null or empty details give an
         * empty map, and an idProductType of IFC.ProductType.N takes the single-detail path below.
         */
        @JvmStatic
        @JvmOverloads
        fun getNumberOfDetailsWithoutSSCCAssignedForProduct(documentPositionDetails: List<IDocumentPositionDetail>?, requestSsccData: List<RequestSsccData>, idProductType: Int? = null): Map<Int?, BigDecimal> {
            if (documentPositionDetails.isNullOrEmpty()) return emptyMap()

            // Only the first detail is used here. Example: detailAmount 10 with two SSCC entries
            // of 3 and 2 for that detail id gives {product: 5}.
            if (idProductType != null && idProductType == IFC.ProductType.N) {
                var tmpDetail = documentPositionDetails[0].detailAmount
                for (ssccData in requestSsccData) {
                    if (ssccData.Id_document_position_detail == documentPositionDetails[0].id) {
                        tmpDetail = tmpDetail.subtract(ssccData.Amount)
                    }
                }
                return mapOf(documentPositionDetails[0].idProduct to tmpDetail)
            }
            // Both lookups are keyed by Id_document_position_detail; groupedSscc holds the summed
            // SSCC amount per detail.
            val requestSsccIds = requestSsccData.map { it.Id_document_position_detail }.toSet()
            val groupedSscc = requestSsccData
                .groupBy { it.Id_document_position_detail }
                .mapValues { sscc -> sscc.value.sumOf { it.Amount } }
            // Details fully covered by SSCCs are removed from the given list itself
            val iterator = documentPositionDetails.iterator() as MutableIterator<IDocumentPositionDetail>
            // The list passed in must support removal through its iterator, because remove() is
            // called on it.
            while (iterator.hasNext()) {
                val documentPositionDetail = iterator.next()
                val sumInDetail = groupedSscc[documentPositionDetail.id] ?: BigDecimal.ZERO
                // A detail of type N whose SSCC sum reaches or passes its amount counts as fully
                // packed. Example: amount 4 with SSCCs of 3 and 1 leaves 0, so it is dropped.
                if (documentPositionDetail.idProductType != null && documentPositionDetail.idProductType == IFC.ProductType.N && documentPositionDetail.detailAmount.subtract(sumInDetail) <= BigDecimal.ZERO) {
                    iterator.remove()
                    continue
                }
                // The first surviving type 1 detail ends the method. The fold sums, per product,
                // each kept detail's amount less the SSCC sum of that same detail.
                if (documentPositionDetail.idProductType != null && documentPositionDetail.idProductType == IFC.ProductType.N) {
                    // && binds tighter than ||, so a detail is kept when it has no SSCC entry and
                    // an id other than -1, or when it is of type N. Example: N detail id 1,
                    // product 7, amount 10, SSCC 4, plus another-type detail id 2, product 7,
                    // amount 3, no SSCC, gives {7: 6 + 3 = 9}.
                    return documentPositionDetails
                        .filter { dd -> !requestSsccIds.contains(dd.id) && dd.id != -1 || dd.idProductType == IFC.ProductType.N }
                        .groupingBy { it.idProduct }
                        .fold(BigDecimal.ZERO) { acc, productDetail -> acc.add(productDetail.detailAmount.subtract(groupedSscc[productDetail.id] ?: BigDecimal.ZERO)) }
                }
            }

            // Reached only when no type N detail has an amount left, so the filter keeps just
            // details with no SSCC entry and a real id, and their plain amounts are summed per
            // product.
            return documentPositionDetails
                .filter { dd -> !requestSsccIds.contains(dd.id) && dd.id != -1 || dd.idProductType == IFC.ProductType.N }
                .groupBy { it.idProduct }
                .mapValues { productDetails -> productDetails.value.sumOf { details -> details.detailAmount } }
        }

        /**
         * Compares each product's remaining amount with amount_in_pack_for_product; products
         * missing from the map are neither checked nor listed.
         */
        @JvmStatic
        fun checkAmountInPack1(
            products: List<ResponseProduct>,
            productDetailsWithNoSSCC: Map<Int?, BigDecimal> //Map of inventory document position details without any SSCCs and their respective amounts not filled
        ): CompareDetails {
            val productInfoList = mutableListOf<ProductInfo>()
            var isSame = true
            products.forEach { product ->
                val amountForSSCC = productDetailsWithNoSSCC[product.id]

                if (amountForSSCC == null){
                    return@forEach
                }
                // compareTo ignores scale, so 5.0 equals 5; a zero amount never fails the check.
                // Example: remaining 12 against pack 10 sets isSame to false, while 0 against 10
                // does not.
                if (amountForSSCC.compareTo(product.amount_in_pack_for_product) != 0 && amountForSSCC.signum() != 0) {
                    isSame = false
                }

                productInfoList.add(
                    ProductInfo(
                        productCode = product.code,
                        amountForSSCC = amountForSSCC,
                        amountInPack = product.amount_in_pack_for_product
                    )
                )
            }
            return CompareDetails(isSame, productInfoList)
        }

        /**
         * Same check as checkAmountInPack1, but against the second pack size,
         * amount_in_pack_for_product_2.
         */
        @JvmStatic
        fun checkAmountInPack2(
            products: List<ResponseProduct>,
            productDetailsWithNoSSCC: Map<Int?, BigDecimal> //Map of inventory document position details without any SSCCs and their respective amounts not filled
        ): CompareDetails {
            val productInfoList = mutableListOf<ProductInfo>()
            var isSame = true
            products.forEach { product ->
                val amountForSSCC = productDetailsWithNoSSCC[product.id]

                if (amountForSSCC == null){
                    return@forEach
                }
                if (amountForSSCC.compareTo(product.amount_in_pack_for_product_2) != 0 && amountForSSCC.signum() != 0) {
                    isSame = false
                }

                productInfoList.add(
                    ProductInfo(
                        productCode = product.code,
                        amountForSSCC = amountForSSCC,
                        amountInPack = product.amount_in_pack_for_product_2
                    )
                )
            }
            return CompareDetails(isSame, productInfoList)
        }

        /**
         * Renders one line per product as "code: amount / pack", or "amount / pack" without the
         * code; a null argument or an empty product list gives an empty string.
         */
        @JvmStatic
        fun formatProductDetails(productDetailsAmountInPack: CompareDetails?, includeProductCode: Boolean): String {
            // stripTrailingZeros followed by toPlainString prints 12.500 as 12.5 and 10.00 as 10
            // instead of 1E+1.
            return productDetailsAmountInPack?.products?.joinToString("\n") { product ->
                if (includeProductCode) {
                    "${product.productCode}: ${product.amountForSSCC.stripTrailingZeros().toPlainString()} / ${product.amountInPack.stripTrailingZeros().toPlainString()}"
                } else {
                    "${product.amountForSSCC.stripTrailingZeros().toPlainString()} / ${product.amountInPack.stripTrailingZeros().toPlainString()}"
                }
            }?: ""
        }

        /**
         * Builds a fresh ResponseProduct for each document position that still has a positive
         * sum_amount, copying id, code, name and both pack sizes.
         */
        @JvmStatic
        fun copyDocumentPositionsToProducts(
            documentPositions: List<ResponseDocumentPosition>,
            sscc_list: List<RequestSsccData>
        ): List<ResponseProduct> {

            return documentPositions.filter {
                // Positions with sum_amount of zero or below produce no product, so they never
                // reach the pack checks.
                it.sum_amount > BigDecimal.ZERO
            }.map { documentPosition->
                val product = ResponseProduct()
                product.id = documentPosition.product_id
                product.code = documentPosition.product_code
                product.amount_in_pack_for_product = documentPosition.product_amount_in_pack_1
                product.amount_in_pack_for_product_2 = documentPosition.product_amount_in_pack_2
                product.name = documentPosition.product_name
                product
            }
        }
        /**
         * Shared by every collapse function. While it is true, a nested call, for example one
         * triggered while clear or addAll notifies the list's listeners, skips the rebuild.
         */
        private var isCollapsing = false
        /**
         * Rewrites sender in place: each SSCC code ends up as one SSCC row, rows without a code
         * stay as they are, and the result is sorted by id, highest first.
         */
        fun collapseDetailsBySSCCCode(sender: ObservableList<DocumentPositionDetail>): ObservableList<DocumentPositionDetail> {
            if (!isCollapsing) {
                isCollapsing = true

                // Separate the details with non-empty SSCC codes and those without
                val (withSSCC, withoutSSCC) = sender.partition { !it.ssccCode.isNullOrEmpty() }

                // Group the details with SSCC codes by the SSCC code value
                val groupedDetails = withSSCC.groupBy { it.ssccCode }

                val aggregatedDetails = groupedDetails.flatMap { (ssccCode, items) ->
                    val aggregatedItem = if (items.size > 1) {
                        // If there are multiple items with the same SSCC code, sum their detailAmount
                        DocumentPositionDetail().apply {
                            this.ssccCode = ssccCode
                            // Null amounts count as zero. Example: rows with ids 5 and 8 under
                            // code X holding 2 and 3 become one new row, id 5, amount 5.
                            this.detailAmount = items.sumOf { it.detailAmount?: BigDecimal.ZERO }
                            this.viewType = ViewType.SSCC.value
                            this.id = items.minByOrNull { it.id }?.id?: -1 // Take the smallest id
                            // Every item in the group has this code, so this always yields the
                            // first item's serial.
                            this.serial = items.firstOrNull { it.ssccCode == ssccCode }?.serial

                        }
                    } else {
                        // If there is only one item with the same SSCC code, just use that item
                        items.first().apply {
                            // A lone row is changed in place rather than copied: a null amount
                            // becomes zero and it is marked as an SSCC row.
                            this.ssccCode = ssccCode
                            this.detailAmount = this.detailAmount?: BigDecimal.ZERO
                            this.viewType = ViewType.SSCC.value
                            this.id = this.id
                            this.serial = this.serial
                        }
                    }
                    listOf(aggregatedItem) // Return as a list because we're still grouping items
                }

                // Concatenate the aggregated details with the ones without SSCC codes
                val resultList = aggregatedDetails + withoutSSCC
                // The flag is still set here, so a collapse reached from listeners during clear or
                // addAll does not rebuild again.
                sender.clear()
                sender.addAll(resultList)

                isCollapsing = false
            }

            // The descending sort replaces the SSCC-first order of resultList, so merged and plain
            // rows mix by id.
            if(sender.size > 1)
                sender.sortByDescending { it.id }

            return sender
        }

        /**
         * Same collapse for pick lines, summing qty_Filled, ordering by
         * id_Document_Position_Detail and keeping the first non-null id_Sscc of each group.
         */
        fun collapseDetailsBySSCCCode(sender: MutableList<DocumentPositionViewLine.ProductPick>): MutableList<DocumentPositionViewLine.ProductPick> {
            if (!isCollapsing) {
                isCollapsing = true

                // Separate the details with non-empty SSCC codes and those without
                val (withSSCC, withoutSSCC) = sender.partition { !it.sscc_Code.isNullOrEmpty() }

                // Group the details with SSCC codes by the SSCC code value
                val groupedDetails = withSSCC.groupBy { it.sscc_Code }

                val resultList = groupedDetails.flatMap { (ssccCode, items) ->
                    val aggregatedItem = if (items.size > 1) {
                        // If there are multiple items with the same SSCC code, sum their qty_Filled
                        DocumentPositionViewLine.ProductPick().apply {
                            // Take the first non-null id_Sscc if it exists
                            this.id_Sscc = items.firstOrNull { it.id_Sscc != null }?.id_Sscc

                            this.sscc_Code = ssccCode
                            this.qty_Filled = items.fold(BigDecimal.ZERO) { acc, item -> acc + item.qty_Filled }
                            // Null ids compare as -1, so a group holding ids 12 and null picks the
                            // null item and ends with -1.
                            this.id_Document_Position_Detail = items.minByOrNull { it.id_Document_Position_Detail ?: -1 }?.id_Document_Position_Detail ?: -1
                            this.serial = items.firstOrNull { it.sscc_Code == ssccCode }?.serial
                            this.viewType = ViewType.SSCC.value
                        }
                    } else {
                        // If there is only one item with the same SSCC code, just use that item
                        items.first().apply {
                            this.sscc_Code = ssccCode
                            // With a single item this just keeps that item's own id_Sscc.
                            this.id_Sscc = items.firstOrNull { it.id_Sscc != null }?.id_Sscc
                            this.viewType = ViewType.SSCC.value
                        }
                    }
                    listOf(aggregatedItem) // Return as a list because we're still grouping items
                }

                // Concatenate the aggregated details with the ones without SSCC codes

                sender.clear()
                sender.addAll(resultList +  withoutSSCC)
                isCollapsing = false
            }

            if (sender.size > 1)
                // Null ids rank below every number, so they end up last.
                sender.sortByDescending { it.id_Document_Position_Detail }

            return sender
        }

        /**
         * Builds a new paged list in which several stock rows with one SSCC code show as only the
         * first row; amounts are not summed, and single rows pass through unchanged.
         */
        fun collapseDetailsBySSCCCode(sender: PagedList<ResponseStockOverview>): PagedList<ResponseStockOverview> {

            if (!isCollapsing) {
                isCollapsing = true
                // snapshot() copies only the items loaded so far, so only those are regrouped.
                val (withSSCC, withoutSSCC) = sender.snapshot().partition { !it.ssccCode.isNullOrEmpty() }
                val groupedDetails = withSSCC.groupBy { it.ssccCode }

                val list = groupedDetails.flatMap { (ssccCode, items) ->
                    if (items.size > 1) {
                        // This mutates the first item, which still belongs to sender, so sender
                        // sees the changed viewType even when it is returned.
                        val item = items.first().apply {
                            this.viewType = ViewType.SSCC.value
                            this.serial = items.firstOrNull { it.ssccCode == ssccCode }?.serial
                        }
                        listOf(item)
                    } else {
                        items
                    }
                } + withoutSSCC
                // An in-memory data source over the regrouped list, used to build the new paged
                // list.
                val factory = object : DataSource.Factory<Int, ResponseStockOverview>() {
                    override fun create(): DataSource<Int, ResponseStockOverview> {
                        return object : PositionalDataSource<ResponseStockOverview>() {
                            override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<ResponseStockOverview>) {
                                // The initial load hands over the whole list at position 0,
                                // whatever size was requested.
                                callback.onResult(list, 0, list.size)
                            }

                            override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<ResponseStockOverview>) {
                                // The end is clamped to the list size. Example: start 40 and size
                                // 20 on a 45-item list yields items 40 to 44.
                                callback.onResult(list.subList(params.startPosition, kotlin.math.min(params.startPosition + params.loadSize, list.size)))
                            }
                        }
                    }
                }

                // Create the PagedList
                val config = PagedList.Config.Builder()
                    .setPageSize(20)
                    .setEnablePlaceholders(false)
                    .build()

                // Reads the LiveData's current value directly, without observing it.
                val pagedList = LivePagedListBuilder(factory, config)
                    .build().value

                isCollapsing = false

                // Only a non-null, non-empty result replaces sender; otherwise the unchanged
                // sender is returned.
                if(pagedList!= null && !pagedList.isEmpty()) return pagedList
            }

            return sender
        }

        // Similar collapse function for InventoryPositionDetail
        fun collapseInventoryDetailsBySSCCCode(sender: ObservableList<InventoryPositionDetail>): ObservableList<InventoryPositionDetail> {
            // Same steps and rules as the DocumentPositionDetail version, applied to inventory
            // rows.
            if (!isCollapsing) {
                isCollapsing = true

                val (withSSCC, withoutSSCC) = sender.partition { !it.ssccCode.isNullOrEmpty() }
                val groupedDetails = withSSCC.groupBy { it.ssccCode }

                val aggregatedDetails = groupedDetails.flatMap { (ssccCode, items) ->
                    val aggregatedItem = if (items.size > 1) {
                        InventoryPositionDetail().apply {
                            this.ssccCode = ssccCode
                            // Null amounts count as zero. Example: amounts 1.5 and null under one
                            // code give a merged row of 1.5 carrying the smaller id.
                            this.detailAmount = items.sumOf { it.detailAmount?: BigDecimal.ZERO }
                            this.viewType = ViewType.SSCC.value
                            this.id = items.minByOrNull { it.id }?.id?: -1
                            this.serial = items.firstOrNull() { it.ssccCode == ssccCode }?.serial
                        }
                    } else {
                        items.first().apply {
                            this.ssccCode = ssccCode
                            this.detailAmount = this.detailAmount?: BigDecimal.ZERO
                            this.viewType = ViewType.SSCC.value
                            this.id = this.id
                            this.serial = this.serial
                        }
                    }
                    listOf(aggregatedItem)
                }

                val resultList = aggregatedDetails + withoutSSCC
                sender.clear()
                sender.addAll(resultList)
                isCollapsing = false
            }

            // The sort runs even when the rebuild was skipped because isCollapsing was set.
            if (sender.size > 1)
                sender.sortByDescending { it.id }

            return sender
        }

        /**
         * Only the first entry whose Id matches is changed; later entries with the same Id keep
         * their old Amount.
         */
        @JvmStatic
        fun updateSsccAmountIfFound(ssccList: List<RequestSsccData>, id: Int, amount: BigDecimal): Boolean {
            // Find the SSCC in the list
            val ssccData = ssccList.find { it.Id == id }

            // If found, update the amount and return true
            if (ssccData != null) {
                // The entry object is changed in place, so every holder of that object sees the
                // new amount while the list itself stays the same.
                ssccData.Amount = amount  // Assign the new amount
                return true               // Indicate that an update was made
            }

            // If not found, return false
            return false
        }
    }
}
