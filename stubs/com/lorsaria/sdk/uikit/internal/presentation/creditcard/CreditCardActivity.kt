// Stand-in for the payment kit's credit-card page: card form, contact fields, installments, promos, order details and total; its charges go to the kit's stand-in payment service, which denies them.
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.lorsaria.sdk.corekit.api.model.CreditCard
import com.lorsaria.sdk.corekit.internal.network.model.response.TransactionDetails
import com.lorsaria.sdk.uikit.external.UiKitApi
import com.lorsaria.sdk.uikit.internal.base.BaseActivity
import com.lorsaria.sdk.uikit.internal.di.CoreModule_ProvideSnapCoreFactory
import com.lorsaria.sdk.uikit.internal.di.viewmodel.UtilModule
import com.lorsaria.sdk.uikit.internal.di.viewmodel.UtilModule_ProvideDateTimeUtilFactory
import com.lorsaria.sdk.uikit.internal.di.viewmodel.UtilModule_ProvideErrorCardFactory
import com.lorsaria.sdk.uikit.internal.di.viewmodel.UtilModule_ProvideSnapCreditCardUtilFactory
import com.lorsaria.sdk.uikit.internal.model.CustomerInfo
import com.lorsaria.sdk.uikit.internal.model.ItemInfo
import com.lorsaria.sdk.uikit.internal.view.CardItemState
import com.lorsaria.sdk.uikit.internal.view.CardNumberChangeForwarder
import com.lorsaria.sdk.uikit.internal.view.CvvFocusSetter
import com.lorsaria.sdk.uikit.internal.view.CvvInputHandler
import com.lorsaria.sdk.uikit.internal.view.ExpiryFocusSetter
import com.lorsaria.sdk.uikit.internal.view.FormData
import com.lorsaria.sdk.uikit.internal.view.PromoLayout
import com.lorsaria.sdk.uikit.internal.view.rupiah

/**
 * onCreate reads order, amount, customer and item extras (a missing string becomes empty, a
 * missing amount 0.0), copies phone and email into CardItemState and hosts a NavHost starting at
 * ROUTE_CREDIT_CARD. The total is gross amount minus promoAmount, so 150000.0 with a 20000.0 promo
 * gives rupiah(130000.0). CustomerCCDetailView picks the new-card or saved-card form by
 * savedCreditCard and keeps card numbers to at most 19 digits. CardFields shows the denied notice
 * instead of the invalid-card one while transactionDenied is true. The view model takes SnapCore
 * from UiKitApi's default instance, so a UiKitApi must be built first.
 */
internal class CreditCardActivity : BaseActivity() {
    var isCreditCardPageShown = true
    var isSavedCardDeleted = false
    var programPromoAdapter: PromoLayout? = null
    val isInstallmentCheck = mutableStateOf(false)
    val snapToken = mutableStateOf<String?>(null)
    val viewModelState: Lazy<CreditCardViewModel> = viewModels {
        viewModelFactory {
            initializer {
                val utilModule = UtilModule()
                CreditCardViewModel_Factory(
                    CoreModule_ProvideSnapCoreFactory(),
                    UtilModule_ProvideDateTimeUtilFactory(utilModule),
                    UtilModule_ProvideSnapCreditCardUtilFactory(utilModule),
                    UtilModule_ProvideErrorCardFactory(utilModule)
                ).get()
            }
        }
    }
    val creditCardViewModel by viewModelState
    private val cardItemState = CardItemState()
    private val savedCreditCard = mutableStateOf<CreditCard?>(null)
    private val savedCreditCards = mutableStateListOf<CreditCard>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        snapToken.value = intent.getStringExtra(UiKitApi.EXTRA_SNAP_TOKEN)
        val details = TransactionDetails(
            intent.getStringExtra(EXTRA_ORDER_ID).orEmpty(),
            intent.getDoubleExtra(EXTRA_GROSS_AMOUNT, 0.0)
        )
        val customer = CustomerInfo(
            intent.getStringExtra(EXTRA_CUSTOMER_NAME).orEmpty(),
            intent.getStringExtra(EXTRA_CUSTOMER_PHONE).orEmpty(),
            intent.getStringExtra(EXTRA_CUSTOMER_EMAIL).orEmpty()
        )
        val items = ItemInfo(intent.getStringArrayExtra(EXTRA_ITEM_NAMES)?.toList().orEmpty())
        cardItemState.customerPhone = TextFieldValue(customer.phone)
        cardItemState.customerEmail = TextFieldValue(customer.email)
        val vm = creditCardViewModel
        val total = derivedStateOf { rupiah(details.grossAmount - (cardItemState.promoAmount ?: 0.0)) }
        setContent {
            MaterialTheme {
                val navController = rememberNavController()
                val graph = remember {
                    CreditCardNavGraph(
                        vm.transactionResponse, details, savedCreditCard, mutableStateOf(false), this, cardItemState,
                        mutableStateOf(true), mutableStateOf(null), true, CreditCard(), customer, items,
                        mutableStateListOf(), mutableStateOf(emptyList<PromoAdaptiveItem?>()), vm.pointBalanceAmount, total,
                        mutableStateOf<Any?>(false), mutableStateOf<Any?>(null), mutableStateOf(0.0), vm,
                        mutableStateOf<Any?>(false), mutableStateOf<Any?>(null), mutableStateOf<Any?>(null), mutableStateOf(null),
                        vm.transactionResponse, navController
                    )
                }
                NavHost(navController, startDestination = CreditCardViewModel.ROUTE_CREDIT_CARD, builder = graph)
            }
        }
    }

    fun snapNoticeOf(type: Int): String = when (type) {
        NOTICE_DENIED -> "Transaksi ditolak. Periksa data kartu atau gunakan kartu lain."
        NOTICE_INVALID_CVV -> "CVV tidak valid"
        else -> "Nomor kartu tidak valid"
    }

    fun getButtonName(click: Int): String = if (click == BUTTON_PAY) "Bayar" else "Tombol $click"

    @Composable
    fun CustomerCCDetailView(cardItemState: CardItemState) {
        val vm = creditCardViewModel
        if (savedCreditCard.value == null) {
            NormalCardFormLayout(
                cardItemState, vm.isTransactionDenied, null, savedCreditCard, CreditCard(),
                CardNumberChangeForwarder { cardItemState.cardNumber = digitsOnly(it, CARD_NUMBER_MAX_LENGTH) },
                currentComposer, 0
            )
        } else {
            SavedCardLayout(
                vm, vm.isTransactionDenied, cardItemState, FormData(), savedCreditCard, savedCreditCards, null,
                CardNumberChangeForwarder { cardItemState.cardNumber = digitsOnly(it, CARD_NUMBER_MAX_LENGTH) },
                SavedCardExpiryChangeSetter(cardItemState), SavedCardCvvChangeSetter(cardItemState),
                SavedCardCheckedSetter(cardItemState), currentComposer, 0, 0
            )
        }
        CustomerPhoneLayout(cardItemState, currentComposer, 0)
    }

    @Composable
    fun CCInstallmentRegularOrTermsView(
        viewModel: CreditCardViewModel,
        selectedTerm: State<String?>,
        cardItemState: CardItemState,
        formData: FormData,
        installmentCheckState: State<Boolean>,
        installmentTerms: SnapshotStateList<String>,
        installmentCount: Int?,
        onInstallmentCountSelect: (String) -> Unit,
        onTermSelect: (String) -> Unit,
        onBankSelect: (String) -> Unit,
        onTermChange: (String) -> Unit
    ) {
        InstallmentCheckbox(installmentCheckState, installmentCount)
        if (installmentCheckState.value) {
            installmentTerms.forEach { term ->
                Text(
                    text = term,
                    fontWeight = if (term == selectedTerm.value) FontWeight.Bold else FontWeight.Normal,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp).clickable {
                        onTermSelect(term)
                        onTermChange(term)
                    }
                )
            }
        }
    }

    @Composable
    fun CCInstallmentCheckboxView(
        cardItemState: CardItemState,
        selectedTerm: State<String?>,
        installmentCount: Int?,
        installmentCheckState: State<Boolean>,
        saveCard: CreditCard?,
        onInstallmentCountSelect: (String) -> Unit
    ) {
        if (cardItemState.isInstallmentAllowed) InstallmentCheckbox(installmentCheckState, installmentCount)
    }

    @Composable
    private fun InstallmentCheckbox(installmentCheckState: State<Boolean>, installmentCount: Int?) {
        CheckRow(
            "Bayar dengan cicilan" + (installmentCount?.let { " ($it bulan)" } ?: ""),
            installmentCheckState.value,
            BooleanForwardHandler { isInstallmentCheck.value = it }
        )
    }

    @Composable
    fun CreditCardPageStateLess(
        cardItemState: CardItemState,
        formData: FormData,
        showCardForm: State<Boolean>,
        promoVisible: Boolean,
        promoEnable: State<Boolean>,
        isBankPoint: Boolean,
        snapTokenId: String,
        customerDetail: CreditCard?,
        cardCustomerPhone: String,
        customerInfo: CustomerInfo?,
        itemInfo: ItemInfo?,
        installmentTerms: SnapshotStateList<String>?,
        selectedInstallmentState: State<String?>,
        installmentNumberState: Int?,
        installmentTitle: String,
        keterangan: String,
        programPromos: State<List<PromoAdaptiveItem?>?>,
        onTokenChange: (String) -> Unit,
        onBankChange: (String) -> Unit,
        onInstallmentChange: (String) -> Unit,
        onInstallmentSelectionChange: (Boolean) -> Unit,
        onInstallmentCountSelectChange: (String) -> Unit,
        onResetAction: () -> Unit,
        onResetSession: (String) -> Unit
    ) {
        Column {
            CreditCardDetailsContent(
                rememberScrollState(), showCardForm.value, this@CreditCardActivity, cardItemState, installmentTerms,
                selectedInstallmentState, formData, isInstallmentCheck, installmentNumberState,
                onInstallmentCountSelectChange, onInstallmentChange, onBankChange, onInstallmentChange, customerDetail,
                installmentTitle, keterangan, onInstallmentChange, programPromos
            )
            if (promoVisible && promoEnable.value) programPromoAdapter?.Content()
        }
    }

    fun CreditCardPageStateFull(
        transactionDetails: TransactionDetails,
        customerInfo: CustomerInfo,
        itemInfo: ItemInfo,
        saveCardEnabled: Boolean,
        itemList: SnapshotStateList<Any?>,
        creditCard: CreditCard?,
        cardFormState: State<Any?>,
        promoState: State<Any?>,
        pointState: State<Any?>,
        totalState: State<Any?>,
        dialogState: State<Any?>,
        viewModel: CreditCardViewModel,
        pointBalanceState: State<Any?>,
        sheetState: State<Any?>,
        errorState: State<Any?>,
        composer: Composer,
        changed: Int,
        changed1: Int,
        default: Int
    ) = restartable(
        composer, KEY_PAGE,
        CreditCardPageRecomposer(
            this, transactionDetails, customerInfo, itemInfo, saveCardEnabled, itemList, creditCard, cardFormState,
            promoState, pointState, totalState, dialogState, viewModel, pointBalanceState, sheetState, errorState,
            changed, changed1, default
        )
    ) {
        val showCardForm = remember { derivedStateOf { cardFormState.value == true } }
        val promoEnable = remember { mutableStateOf(true) }
        val selectedTerm = remember { mutableStateOf<String?>(null) }
        val terms = remember(creditCard) { creditCard?.installmentTerms?.toMutableStateList() }
        @Suppress("UNCHECKED_CAST")
        CreditCardPageContent(
            this, cardItemState, FormData(), showCardForm, true, promoEnable, pointBalanceState.value != null,
            snapToken.value.orEmpty(), creditCard, customerInfo.phone, customerInfo, itemInfo, terms, selectedTerm,
            selectedTerm.value?.filter { it.isDigit() }?.toIntOrNull(), "Cicilan", "Pilih tenor cicilan kartu kredit",
            promoState as State<List<PromoAdaptiveItem?>?>,
            { snapToken.value = it }, {}, { selectedTerm.value = it }, { isInstallmentCheck.value = it },
            { selectedTerm.value = it }, { selectedTerm.value = null }, { snapToken.value = it }
        ).Content()
    }

    fun CustomerPhoneLayout(cardItemState: CardItemState, composer: Composer, changed: Int) =
        restartable(composer, KEY_PHONE, CustomerPhoneLayoutRecomposer(this, cardItemState, changed)) {
            val phone = remember { mutableStateOf(cardItemState.customerPhone) }
            val phoneFocused = remember { mutableStateOf(false) }
            Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                CardField("Email", cardItemState.customerEmail, CustomerEmailChangeSetter(cardItemState), KeyboardType.Email)
                CardField(
                    "Nomor telepon", phone.value, PhoneChangeLambda(cardItemState, phone), KeyboardType.Phone,
                    onFocus = PhoneFocusStateSetter(phoneFocused)
                )
                if (phoneFocused.value) Text("Nomor telepon untuk kabar pembayaran")
            }
        }

    fun NormalCardFormLayout(
        cardItemState: CardItemState,
        transactionDenied: State<Boolean>?,
        titleRes: Int?,
        savedState: State<CreditCard?>,
        creditCard: CreditCard,
        onCardChange: (TextFieldValue) -> Unit,
        composer: Composer,
        changed: Int
    ) = restartable(
        composer, KEY_NORMAL_FORM,
        NormalCardFormRecomposer(this, cardItemState, transactionDenied, titleRes, savedState, creditCard, onCardChange, changed)
    ) {
        CardFields(
            cardItemState, transactionDenied, titleRes,
            NormalCardNumberChangeHandler(onCardChange, transactionDenied, this, cardItemState),
            NormalCardNumberFocusHandler(cardItemState, transactionDenied, this),
            NormalCardExpiryChangeSetter(cardItemState), NormalCardExpiryFocusSetter(cardItemState),
            NormalCardCvvChangeSetter(cardItemState), NormalCardCvvFocusSetter(cardItemState),
            NormalCardSaveCheckedSetter(cardItemState), NormalCardNoticeTracker(this)
        )
        CheckRow("Bayar dengan poin bank", cardItemState.isPointBankChecked, NormalCardPointBankCheckedSetter(cardItemState))
    }

    fun SavedCardLayout(
        viewModel: CreditCardViewModel?,
        transactionDenied: State<Boolean>?,
        cardItemState: CardItemState,
        formData: FormData,
        savedState: State<CreditCard?>,
        list: SnapshotStateList<CreditCard>,
        titleRes: Int?,
        onCardChange: (TextFieldValue) -> Unit,
        onExpiryChange: (TextFieldValue) -> Unit,
        onCvvChange: (TextFieldValue) -> Unit,
        onSavedChange: (Boolean) -> Unit,
        composer: Composer,
        changed: Int,
        changed1: Int
    ) = restartable(
        composer, KEY_SAVED_FORM,
        SavedCardLayoutRecomposer(
            this, viewModel, transactionDenied, cardItemState, formData, savedState, list, titleRes,
            onCardChange, onExpiryChange, onCvvChange, onSavedChange, changed, changed1
        )
    ) {
        Text("Kartu tersimpan: ${list.size}", modifier = Modifier.padding(horizontal = 16.dp))
        CardFields(
            cardItemState, transactionDenied, titleRes,
            SavedCardNumberChangeHandler(onCardChange, transactionDenied, viewModel, cardItemState),
            SavedCardNumberFocusHandler(cardItemState, transactionDenied, viewModel),
            onExpiryChange, ExpiryFocusSetter(cardItemState), onCvvChange, CvvFocusSetter(cardItemState),
            onSavedChange, SavedCardNoticeTracker(viewModel, this)
        )
    }

    @Composable
    private fun CardFields(
        cardItemState: CardItemState,
        transactionDenied: State<Boolean>?,
        titleRes: Int?,
        onCardNumberChange: (TextFieldValue) -> Unit,
        onCardFocus: (Boolean) -> Unit,
        onExpiryChange: (TextFieldValue) -> Unit,
        onExpiryFocus: (Boolean) -> Unit,
        onCvvChange: (TextFieldValue) -> Unit,
        onCvvFocus: (Boolean) -> Unit,
        onSaveCardChange: (Boolean) -> Unit,
        onNotice: (Int) -> Unit
    ) {
        val cvvInvalid = remember { mutableStateOf(false) }
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            titleRes?.let { Text(stringResource(it), fontWeight = FontWeight.Bold) }
            CardField("Nomor kartu", cardItemState.cardNumber, onCardNumberChange, isError = cardItemState.cardNumberInvalid, onFocus = onCardFocus)
            if (cardItemState.cardNumberInvalid) {
                val type = if (transactionDenied?.value == true) NOTICE_DENIED else NOTICE_INVALID_CARD
                Text(snapNoticeOf(type), color = MaterialTheme.colors.error)
                LaunchedEffect(type) { onNotice(type) }
            }
            CardField("Masa berlaku (BB/TT)", cardItemState.expiry, onExpiryChange, onFocus = onExpiryFocus)
            CardField(
                "CVV", cardItemState.cvv, CvvInputHandler(onCvvChange, CvvInvalidSetter(cardItemState), cvvInvalid),
                isError = cardItemState.cvvInvalid && !cardItemState.cvvTextFieldFocused, onFocus = onCvvFocus
            )
            if (cardItemState.cvvInvalid && !cardItemState.cvvTextFieldFocused) {
                Text(snapNoticeOf(NOTICE_INVALID_CVV), color = MaterialTheme.colors.error)
            }
            CheckRow("Simpan kartu", cardItemState.isSavedCardChecked, onSaveCardChange)
        }
    }

    @Composable
    private fun CardField(
        label: String,
        value: TextFieldValue,
        onValueChange: (TextFieldValue) -> Unit,
        keyboardType: KeyboardType = KeyboardType.Number,
        isError: Boolean = false,
        onFocus: (Boolean) -> Unit = {}
    ) {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            label = { Text(label) },
            isError = isError,
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
            modifier = Modifier.onFocusChanged { onFocus(it.isFocused) }
        )
    }

    @Composable
    private fun CheckRow(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(checked = checked, onCheckedChange = onCheckedChange)
            Text(label)
        }
    }

    /** Runs composable content under the caller's composer, in a restart group that [restart] recomposes. */
    @Suppress("UNCHECKED_CAST")
    private fun restartable(composer: Composer, key: Int, restart: (Composer, Int) -> Unit, content: @Composable () -> Unit) {
        composer.startRestartGroup(key)
        (content as (Composer, Int) -> Unit)(composer, 0)
        composer.endRestartGroup()?.updateScope(restart)
    }

    private fun digitsOnly(value: TextFieldValue, maxLength: Int): TextFieldValue {
        val digits = value.text.filter { it.isDigit() }.take(maxLength)
        return TextFieldValue(digits, androidx.compose.ui.text.TextRange(digits.length))
    }

    companion object {
        const val EXTRA_ORDER_ID = "com.lorsaria.sdk.uikit.ORDER_ID"
        const val EXTRA_GROSS_AMOUNT = "com.lorsaria.sdk.uikit.GROSS_AMOUNT"
        const val EXTRA_CUSTOMER_NAME = "com.lorsaria.sdk.uikit.CUSTOMER_NAME"
        const val EXTRA_CUSTOMER_PHONE = "com.lorsaria.sdk.uikit.CUSTOMER_PHONE"
        const val EXTRA_CUSTOMER_EMAIL = "com.lorsaria.sdk.uikit.CUSTOMER_EMAIL"
        const val EXTRA_ITEM_NAMES = "com.lorsaria.sdk.uikit.ITEM_NAMES"
        const val NOTICE_INVALID_CARD = 0
        const val NOTICE_DENIED = 1
        const val NOTICE_INVALID_CVV = 2
        const val BUTTON_PAY = 0
        private const val CARD_NUMBER_MAX_LENGTH = 19
        private const val KEY_PAGE = 0x43435001
        private const val KEY_PHONE = 0x43435002
        private const val KEY_NORMAL_FORM = 0x43435003
        private const val KEY_SAVED_FORM = 0x43435004
    }
}
