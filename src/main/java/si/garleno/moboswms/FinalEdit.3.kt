package si.garleno.moboswms

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import java.math.BigDecimal
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.PostalDeliveryFunctions
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter
import si.garleno.moboswms.domain.KeyValueWithCheckBox
import si.garleno.moboswms.domain.response.ResponseDocumentHead

class FinalEdit : AppCompatActivity() {

    private var currentHead: ResponseDocumentHead? = null

    private var defaultPackageType: String = ""
    private var numberOfPackagesSelected: Int = 1
    private var DPDCodes = listOf(
        "D",
        "D-COD",
        "D-DOCRET",
        "D-B2C",
        "D-COD-B2C",
        "D-SWAP",
        "D-TYRE",
        "D-TYRE-B2C",
        "D-B2C-PSD",
        "PAL",
        "D-COD-B2C-RP"
    )
    /**
     * Package types offered only when the count is not above 1.
     */
    private val packageTypesWithMaxOnePackage = listOf(
        "101",
        "103",
        "109",
        "138",
        "303",
        "304",
        "309",
        "311",
        "326",
        "327",
        "401"
    )
    /**
     * Package types removed when the count is exactly 1.
     */
    private val packageTypesWithMoreThanOnePackage = listOf("104", "105")
    /**
     * Set to -1 when the only package type has no Id.
     */
    private var packageTypeGlobal: Int? = 0

    /**
     * Applies a changed package count. It normalizes the count field, runs the carrier checks and
     * rebuilds the package type options and default for that count.
     */
    private fun packageNumberChanged(
        numberOfPackages: BigDecimal?, inputPackageNumber: DocumentFinalEditRecyclerAdapter.TypeNumericEdit,
        finalEditAdapter: DocumentFinalEditRecyclerAdapter,
        selectPackageTypes: DocumentFinalEditRecyclerAdapter.TypeSpinner,
        selectPackageServices: DocumentFinalEditRecyclerAdapter.TypeSpinnerCheckBox
    ) {
        // Cleared on every call so a default from an earlier count never survives. Branches that
        // set no default leave it empty.
        defaultPackageType = ""
        if(numberOfPackages!=null) {
            // toInt() drops any fraction, so 2.7 packages count as 2.
            numberOfPackagesSelected = try {
                numberOfPackages.toInt()
            } catch (e: ArithmeticException) {
                numberOfPackages.intValueExact()
            }

            // BigDecimal equality also compares scale, so an entry of 2.0 differs from 2 and is
            // rewritten as 2, with its row refreshed and stored back into the adapter data.
            if (inputPackageNumber?.value != BigDecimal.valueOf(numberOfPackagesSelected.toLong())) {
                inputPackageNumber?.value = BigDecimal.valueOf(numberOfPackagesSelected.toLong())
                finalEditAdapter.notifyItemChanged(finalEditAdapter.getPosition(inputPackageNumber))
                finalEditAdapter.mDataSet[finalEditAdapter.getPosition(inputPackageNumber)] = inputPackageNumber
            }
        }

        //region Gls Austria and Cod added package must be one
        if (PostalDeliveryFunctions.deliveryCarrier?.Id == 14 && PostalDeliveryFunctions.cashOnDelivery && numberOfPackages != null && numberOfPackages > BigDecimal.ONE) {
            val builder = CommonFunctions.getAlertWithMessage(
                getString(R.string.alert_only_one_package_if_cod_and_gls_austria),
                null,
                R.drawable.ic_info_outline_white_48dp,
                ContextCompat.getColor(this, R.color.default_blue),
                this,
                { message: String ->
                    inputPackageNumber.value = BigDecimal.ONE
                    // The alert's callback forces the count back to 1 and refreshes that row.
                    finalEditAdapter.notifyItemChanged(
                        finalEditAdapter.getPosition(
                            inputPackageNumber
                        )
                    )
                    finalEditAdapter.mDataSet[finalEditAdapter.getPosition(inputPackageNumber)] =
                        inputPackageNumber
                }
            )
            // Showing a dialog on a finishing activity can throw, so the alert is skipped then.
            if (!isFinishing) {
                builder.show()
            }
        }
        //endregion

        //region Consignment payer
        else if (PostalDeliveryFunctions.deliveryCarrier?.Id == 13 && PostalDeliveryFunctions.chooseConsignmentPayer == 1 && numberOfPackages != null) {
            showConsignmentPayerDialog()
        }
        else if (PostalDeliveryFunctions.deliveryCarrier?.Id == 13 && PostalDeliveryFunctions.chooseConsignmentPayer == 0) {
            PostalDeliveryFunctions().updateConsignmentPayer(currentHead!!.id, 0, get_activity())
        }
        //endregion

        //region DPD
        if ((PostalDeliveryFunctions.packageTypes.isNotEmpty() && DPDCodes.contains(
                PostalDeliveryFunctions.packageTypes.get(0).DeliveryMethodCode
            )) || (PostalDeliveryFunctions.packageTypes.isNotEmpty() && DPDCodes.contains(
                PostalDeliveryFunctions.packageTypes.get(0).DeliveryCarrierPackageTypesCode
            ))
        ) {  //daljša pogojna izraza zaradi praznega ArrayLista
            // If several items have equal codes, the last one sets packageTypeGlobal.
            for (item in PostalDeliveryFunctions.packageTypes) {
                if (item.DeliveryMethodCode.equals(item.DeliveryCarrierPackageTypesCode)) {
                    packageTypeGlobal = item.Id.toInt()
                }
            }
            selectPackageTypes?.listOfOptions = PostalDeliveryFunctions.packageTypes.map {
                KeyValueWithCheckBox(
                    it.Id, it.Name
                )
            }.toMutableList()
            defaultPackageType = PostalDeliveryFunctions.packageTypes[0].Id
            // The first type is preselected only when the spinner has no key yet, so an existing
            // choice is kept. A null key leaves the spinner unchanged.
            if (selectPackageTypes?.key?.length == 0) selectPackageTypes.setSpinnerItem(
                PostalDeliveryFunctions.packageTypes[0].Id, finalEditAdapter
            )
        }
        //endregion

        //region Single package type
        else if (PostalDeliveryFunctions.packageTypes.size == 1) {
            if (PostalDeliveryFunctions.packageTypes[0].Id != null) {
                packageTypeGlobal = PostalDeliveryFunctions.packageTypes[0].Id.toInt()
                selectPackageTypes?.listOfOptions = PostalDeliveryFunctions.packageTypes.map {
                    KeyValueWithCheckBox(
                        it.Id, it.Name
                    )
                }.toMutableList()
                if (selectPackageTypes?.key?.length == 0) selectPackageTypes.setSpinnerItem(
                    PostalDeliveryFunctions.packageTypes[0].Id, finalEditAdapter
                )
            } else {
                packageTypeGlobal = -1
                selectPackageTypes?.listOfOptions = mutableListOf()
            }
        }
        //endregion

        //region Default package type
        else {
            // A count of 1 picks a single default and a count above 1 picks a multiple default. A
            // null count or a count below 1 leaves no default. A non-empty delivery name makes the
            // delivery country decide domestic versus international. Otherwise the customer
            // country decides. Code "SI", "SI" or "Slovenija/Slovenia" counts as domestic.
            defaultPackageType = when {
                // compareTo ignores scale, so 1 and 1.00 both select the single-package defaults.
                numberOfPackages != null && (numberOfPackages.compareTo(BigDecimal.ONE) == 0 )-> {
                    if (currentHead?.delivery_customer_name != null && currentHead?.delivery_customer_name != "") {
                        if (currentHead?.delivery_customer_country_code.equals("SI") || currentHead?.delivery_customer_country.equals("Slovenija/Slovenia") || currentHead?.delivery_customer_country.equals("SI")) {
                            (
                                    PostalDeliveryFunctions.defaultPackageTypes?.DomesticSingle?.let {
                                        // A default id of zero or less means no default, giving
                                        // "".
                                        if (it > 0) it else null
                                    }?.toString() ?: "")
                        } else {
                            (
                                    PostalDeliveryFunctions.defaultPackageTypes?.InternationalSingle?.let {
                                        if (it > 0) it else null
                                    }?.toString() ?: "")
                        }
                    } else if (currentHead?.customer_country_code != null && (currentHead?.customer_country_code.equals("SI")) || currentHead?.customer_country != null && (currentHead?.customer_country.equals("Slovenija/Slovenia") || currentHead?.customer_country.equals("SI"))) {
                        (
                                PostalDeliveryFunctions.defaultPackageTypes?.DomesticSingle?.let {
                                    if (it > 0) it else null
                                }?.toString() ?: "")
                    } else {
                        (
                                PostalDeliveryFunctions.defaultPackageTypes?.InternationalSingle?.let {
                                    if (it > 0) it else null
                                }?.toString() ?: "")
                    }

                }

                numberOfPackages != null && (numberOfPackages.compareTo(BigDecimal.ONE) > 0 )-> {
                    if (currentHead?.delivery_customer_name != null && currentHead?.delivery_customer_name != "") {
                        if (currentHead?.delivery_customer_country_code.equals("SI") || currentHead?.delivery_customer_country.equals("Slovenija/Slovenia") || currentHead?.delivery_customer_country.equals("SI")) {
                            (PostalDeliveryFunctions.defaultPackageTypes?.DomesticMultiple?.let {
                                if (it > 0) it else null
                            }?.toString() ?: "" )
                        } else {
                            (
                                    PostalDeliveryFunctions.defaultPackageTypes?.InternationalMultiple?.let {
                                        if (it > 0) it else null
                                    }?.toString() ?: "")
                        }
                    } else if (currentHead?.customer_country_code != null && currentHead?.customer_country_code.equals("SI") || currentHead?.customer_country != null && (currentHead?.customer_country.equals("Slovenija/Slovenia") || currentHead?.customer_country.equals("SI"))) {
                        (
                                PostalDeliveryFunctions.defaultPackageTypes?.DomesticMultiple?.let {
                                    if (it > 0) it else null
                                }?.toString() ?: "")
                    } else {
                        (
                                PostalDeliveryFunctions.defaultPackageTypes?.InternationalMultiple?.let {
                                    if (it > 0) it else null
                                }?.toString() ?: "")
                    }
                }

                else -> {
                    ""
                }
            }

            //region Package type options
            if (PostalDeliveryFunctions.packageTypes != null) {
                selectPackageTypes?.listOfOptions = PostalDeliveryFunctions.packageTypes.map {
                    KeyValueWithCheckBox(
                        it.Id, it.Name
                    )
                }.toMutableList()

                // Drop the package types that are not allowed for the selected number of packages
                if (numberOfPackages != null) {
                    // For 2 or more packages, the single-package-only types are dropped from the
                    // options.
                    if (numberOfPackages > BigDecimal.ONE) {
                        selectPackageTypes.listOfOptions =
                            selectPackageTypes.listOfOptions.filter {
                                !packageTypesWithMaxOnePackage.contains(
                                    it.key
                                )
                            } as MutableList<KeyValueWithCheckBox>
                    } else if (numberOfPackages == BigDecimal.ONE) {
                        // Reached only when the count equals ONE with scale zero, because == on
                        // BigDecimal compares scale as well.
                        selectPackageTypes.listOfOptions =
                            selectPackageTypes.listOfOptions.filter {
                                !packageTypesWithMoreThanOnePackage.contains(
                                    it.key
                                )
                            } as MutableList<KeyValueWithCheckBox>
                    }
                }
            } else {
                selectPackageTypes?.listOfOptions = mutableListOf()
            }
            //endregion

            finalEditAdapter.notifyItemChanged(finalEditAdapter.getPosition(selectPackageServices))
        }
        //endregion
    }
}
