/*
 * Holds the common module's user-facing strings as one singleton object, each a StringDef built
 * from a lookup key and the English default text for that key. Entries are plain vals created
 * once, when the object is first touched, and are never reassigned. The key, not the Kotlin
 * property name, is what identifies an entry, so renaming a property leaves its key unchanged.
 * Several texts contain format specifiers (%d for integers, %s for any value), so callers must
 * supply matching arguments in the same order when the text is formatted.
 */
package com.obtario.common.strings

/**
 * Static strings of the common module, each with a lookup key and its default text.
 */
object Strings {
    /**
     * Keys here mix camelCase, snake_case and all-capitals forms, so a new entry needs the exact
     * key string written out rather than one derived from the property name.
     */
    val home = StringDef("home", "Home")
    val search = StringDef("search", "Search")
    val categories = StringDef("categories", "Categories")
    val brands = StringDef("brands", "Brands")
    val wishlist = StringDef("wishlist", "Wishlist")
    val settings = StringDef("settings", "Settings")
    /**
     * The %d specifier takes an integer, so formatting with 5 gives "There are 5 items available";
     * with String.format, passing a String here would throw IllegalFormatConversionException.
     */
    val itemsAvailable = StringDef("items_available", "There are %d items available")
    val error = StringDef("error", "Error")
    val unknownError = StringDef("unknown_error", "Unknown Error")
    val retry = StringDef("retry", "Retry")
    val close = StringDef("close", "Close")
    val cancel = StringDef("cancel", "Cancel")
    val emailSupport = StringDef("emailSupport", "Email Support")
    val termsAndConditions = StringDef("termsAndConditions", "Terms and Conditions")
    /**
     * This key is all capitals, unlike its neighbours, and any lookup against it must use that
     * exact spelling.
     */
    val FAQ = StringDef("FAQ", "FAQ")
    val privacyPolicy = StringDef("privacyPolicy", "Privacy Policy")
    val openSourceLicenses = StringDef("openSourceLicenses", "Open Source Licenses")
    val appSettings = StringDef("appSettings", "App Settings")
    val notificationSettings = StringDef("notificationSettings", "Notification Settings")
    /**
     * The key "helpAndSupport" does not match the property name helpSupport, so search for the key
     * string, not the property, when tracing where this text is resolved.
     */
    val helpSupport = StringDef("helpAndSupport", "Help and Support")
    val currency = StringDef("currency", "Currency")
    val language = StringDef("language", "Language")
    /**
     * The %s specifier accepts any value and inserts its string form after the colon and space.
     */
    val appVersion = StringDef("appVersion", "App Version: %s")
    /**
     * The key is "numberSellers", shorter than the property name, and the text expects one integer
     * count.
     */
    val numberSellersAvailable = StringDef("numberSellers", "%d sellers available")
    val noWishlist = StringDef("noWishlist","You have no items in your Wishlist.")
    val addToWishlist = StringDef("addWishlist","Add to Wishlist")
    val removeFromWishlist = StringDef("removeWishlist","Remove from Wishlist")
    val browseProperties = StringDef("browseProperties","Browse Properties")
    val addedToWishlist = StringDef("addedToWishlist","Added to Wishlist")
    val removedFromWishlist = StringDef("removedFromWishlist","Removed from Wishlist")
    val viewAll = StringDef("viewAll","View All")
    val noImageAvailable = StringDef("noImageAvailable", "No Image Available")
    /**
     * The whole text is a single %s, so the formatted result is exactly the argument's string
     * form, for example "Featured" stays "Featured".
     */
    val carouselTitle = StringDef("carouselTitle", "%s")
    val relatedProperties = StringDef("relatedProperties","Related Properties")
    val linkCopied = StringDef("linkCopied","Link copied to clipboard!")
    val noSellers = StringDef("noSellers","No sellers found")
    val filters = StringDef("filters","Filters")
    val back = StringDef("back","Back")
    val share = StringDef("share","Share")
    val noResultsFound = StringDef("noResultsFound", "No results found")
    val tryAnotherSearch = StringDef("tryAnotherSearch", "Please try a different search")
    val clearFilters = StringDef("clearFilters", "Clear Filters")
    val searchPlaceholder = StringDef("searchPlaceholder", "Search...")
    val news = StringDef("news", "News")
    val reviewThisProperty = StringDef("reviewThisProperty", "Review this property")
    val writeAReview = StringDef("writeAReview", "Write a Review")
    val beFirstToReview = StringDef("beFirstToReview", "Be the first to write a review")
    val shareThoughtsReview = StringDef("shareThoughtsReview", "Share your thoughts with other users")
    val publish = StringDef("publish", "Publish")
    /**
     * The integer supplied is placed before the word "characters", so 120 gives "120 characters".
     */
    val charactersRemaining = StringDef("charactersRemaining", "%d characters")
    val tapStarToRate = StringDef("tapStarToRate", "Tap a star to rate")
    val addReviewHere = StringDef("addReviewHere", "Add your review here")
    val pleaseLeaveRatingReview = StringDef("pleaseLeaveRatingReview", "Please leave a rating and a review")
    val region = StringDef("region", "Region")
    /**
     * This entry, bookTenancy and searchScreenBookSubtitle all default to "Enquire Now" but have
     * separate keys, so each can be given different text independently.
     */
    val scrollToRooms = StringDef("scrollToRooms", "Enquire Now")
    val facilities = StringDef("facilities", "Facilities")
    val paymentTerms = StringDef("paymentTerms", "Payment Terms")
    val cancellationPolicy = StringDef("cancellationPolicy", "Cancellation Policy")
    val viewRoom = StringDef("viewRoom", "View / Enquire Now")
    val tenancyOptions = StringDef("tenancyOptions", "Tenancy Options")
    val bookTenancy = StringDef("bookNow", "Enquire Now")
    /**
     * The four pricePer entries share the "%s / unit" form; the caller picks the entry matching
     * the period and passes an already formatted price, so "£450" with pricePerMonth gives "£450 /
     * Month".
     */
    val pricePerYear = StringDef("pricePerYear", "%s / Year")
    val pricePerMonth = StringDef("pricePerMonth", "%s / Month")
    val pricePerWeek = StringDef("pricePerWeek", "%s / Week")
    val pricePerDay = StringDef("pricePerDay", "%s / Day")
    /**
     * Minimum, maximum and tenancy-length texts each come in day, week, month and year variants,
     * each taking one integer; the unit word is fixed in the text, so the entry must be chosen to
     * match the unit of the number.
     */
    val minimumStayDays = StringDef("minimumStayDays", "Minimum Stay: %d days")
    val minimumStayWeeks = StringDef("minimumStayWeeks", "Minimum Stay: %d weeks")
    val minimumStayMonths = StringDef("minimumStayMonths", "Minimum Stay: %d months")
    val minimumStayYears = StringDef("minimumStayYears", "Minimum Stay: %d years")
    val maximumStayDays = StringDef("maximumStayDays", "Maximum Stay: %d days")
    val maximumStayWeeks = StringDef("maximumStayWeeks", "Maximum Stay: %d weeks")
    val maximumStayMonths = StringDef("maximumStayMonths", "Maximum Stay: %d months")
    val maximumStayYears = StringDef("maximumStayYears", "Maximum Stay: %d years")
    val tenancyLengthDays = StringDef("tenancyLengthDays", "Tenancy Length: %d days")
    val tenancyLengthWeeks = StringDef("tenancyLengthWeeks", "Tenancy Length: %d weeks")
    val tenancyLengthMonths = StringDef("tenancyLengthMonths", "Tenancy Length: %d months")
    val tenancyLengthYears = StringDef("tenancyLengthYears", "Tenancy Length: %d years")
    /**
     * This variant has no specifier and is used as-is, with no argument.
     */
    val tenancyLengthAny = StringDef("tenancyLengthAny", "Tenancy Length: any")
    /**
     * The %s goes before "ago", so the caller provides an already worded span, for example "3
     * days" gives "3 days ago".
     */
    val timeAgo = StringDef("timeAgo", "%s ago")
    val availableRooms = StringDef("availableRooms", "Available Rooms")
    val fromPrice = StringDef("fromPrice", "From %s")
    val searchByUni = StringDef("searchByUni", "Search by university...")
    val searchScreenHeading = StringDef("searchScreenHeading", "More than 1 million rooms available.")
    /**
     * The key is "searchScreenSubtitle" while the property name adds "Book", so the two names
     * differ.
     */
    val searchScreenBookSubtitle = StringDef("searchScreenSubtitle", "Enquire Now!")
    val saveProfile = StringDef("saveProfile", "Save")
    val signIn = StringDef("signIn", "Log in")
    val signOut = StringDef("signOut", "Sign out")
    val signInOrUp = StringDef("signInOrUp", "Log in / Sign up")
    val myBookings = StringDef("myBookings", "My Enquiries")
    val signOutConfirm = StringDef("signOutConfirm", "Are you sure you want to sign out?")
    val loadMap = StringDef("loadMap", "Load Map")
    val completeProfile = StringDef("completeProfile", "Please complete your profile to enquire about this room.")
    val viewBookings = StringDef("viewBookings", "View Booking Enquiries")
    val viewBooking = StringDef("viewBooking", "View Enquiry")
    val mustSignInToBook = StringDef("mustSignInToBook", "You must be logged in to make a booking enquiry.")
    val bookingSent = StringDef("bookingSent", "Your booking enquiry has been received. One of our booking consultants will contact you shortly to complete the booking process.")
    val goToProfile = StringDef("goToProfile", "Go to profile")
    val profile = StringDef("profile", "Profile")
    val incompleteProfile = StringDef("incompleteProfile", "Incomplete profile")
    val incompleteProfileInfo = StringDef("incompleteProfileInfo", "Complete your profile information to make a booking enquiry.")
    val sendingBooking = StringDef("sendingBooking", "Sending your booking enquiry...")
    val submittedDetails = StringDef("submittedDetails", "Your submitted details")
    val noBookingsYet = StringDef("noBookingsYet", "You have not made any booking enquiries yet.")
    val noBookingsYetInfo = StringDef("noBookingsYetInfo", "Search for a property to get started!")
    /**
     * This long text has no specifiers and is shown unchanged.
     */
    val myBookingsInfo = StringDef("myBookingsInfo", "Below are the properties you have enquired about. One of our booking consultants will contact you to confirm your booking details and arrange your deposit. Until the deposit is paid, your booking is not complete.")
    val view = StringDef("view", "View")
    val mapView = StringDef("mapView", "Map View")
    val listView = StringDef("listView", "List View")
    val pleaseFillFields = StringDef("pleaseFillFields", "Please fill the following fields")
    val pleaseFillThisField = StringDef("pleaseFillThisField", "Please fill this field")
    val profileBeenSaved = StringDef("profileBeenSaved", "Your profile has been saved!")
    /**
     * One %s takes the signed-in identity shown after "Logged in as".
     */
    val signedInAs = StringDef("signedInAs", "Logged in as %s")
    val expandDescription = StringDef("expandDescription", "Show more")
    val collapseDescription = StringDef("collapseDescription","Show less")
    val viewRooms = StringDef("viewRooms", "View Rooms")
    val bookingsTab = StringDef("bookingsTab", "Enquiries")
    val signInToViewBookings = StringDef("signInToViewBookings", "Log in to view your booking enquiries")
    val signInToViewBookingsInfo = StringDef("signInToViewBookingsInfo", "Create a free account to make booking enquiries and to view your enquiries.")
    val dropdownClickSelect = StringDef("dropdownClickSelect", "Tap to select")
    val phoneNumberPrompt = StringDef("phoneNumberPrompt", "Phone number")
    val yourBooking = StringDef("yourBooking", "Your Enquiry")
    val aboutRoom = StringDef("aboutRoom", "About the room")
    val propertyName = StringDef("propertyName", "Property: %s")
    val roomName = StringDef("roomName", "Room: %s")
    /**
     * The %s takes the reference value as supplied, so the text adds nothing beyond the
     * "Reference: " prefix.
     */
    val referenceNumber = StringDef("referenceNumber", "Reference: %s")
    val deleteAccount = StringDef("deleteAccount", "Delete Account")
    val deleteAccountConfirm = StringDef("deleteAccountConfirm", "Are you sure you want to delete your account?")
    val bookingViaURL = StringDef("bookingViaUrl", "Continue to providers website to make this booking")
    val bookingViaURLContinue = StringDef("bookingViaUrlContinue", "Continue")
    val acceptedFileTypes = StringDef("acceptedFileTypes", "Accepted file types: %s")
    /**
     * This text has two %s specifiers that are filled in order: first the accepted types, then the
     * type attempted, so "pdf, jpg" and "exe" give "Accepted file types are pdf, jpg. You have
     * attempted to upload a file of type exe."
     */
    val unacceptedFileTypesError = StringDef("unacceptedFileTypesError", "Accepted file types are %s. You have attempted to upload a file of type %s.")
    /**
     * The %s takes a size already formatted as text, such as "10 MB", so this entry does no unit
     * conversion.
     */
    val maxFileSize = StringDef("maxFileSize", "Maximum size: %s")
    val uploadNewFile = StringDef("uploadNewFile","Upload new file")
    /**
     * The %s is placed inside the parentheses, so the file name passed in is shown in brackets in
     * the confirmation.
     */
    val confirmDeleteFile = StringDef("confirmDeleteFile","Are you sure you want to delete this file (%s) from your profile?")
    val deleteFile = StringDef("deleteFile", "Delete file")
    val downloadFile = StringDef("downloadFile", "Download file")
    val viewFile = StringDef("viewFile", "View file")
    val fileName = StringDef("fileName", "Name")
    val fileUploadDate = StringDef("fileUploadDate", "Upload Date")
    /**
     * As with maxFileSize, the limit comes in as preformatted text through %s.
     */
    val fileTooLarge = StringDef("fileTooLarge", "Selected file is larger than maximum allowed size of %s")
    val dateSelect = StringDef("dateSelect", "Select")
    val mayAlsoLike = StringDef("mayAlsoLike", "You may also like")

}
