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
    val Home = StringDef("home", "Home")
    val Search = StringDef("search", "Search")
    val Categories = StringDef("categories", "Categories")
    val Brands = StringDef("brands", "Brands")
    val Wishlist = StringDef("wishlist", "Wishlist")
    val Settings = StringDef("settings", "Settings")
    /**
     * The %d specifier takes an integer, so formatting with 5 gives "There are 5 items available";
     * with String.format, passing a String here would throw IllegalFormatConversionException.
     */
    val ItemsAvailable = StringDef("items_available", "There are %d items available")
    val Error = StringDef("error", "Error")
    val UnknownError = StringDef("unknown_error", "Unknown Error")
    val Retry = StringDef("retry", "Retry")
    val Close = StringDef("close", "Close")
    val Cancel = StringDef("cancel", "Cancel")
    val EmailSupport = StringDef("emailSupport", "Email Support")
    val TermsAndConditions = StringDef("termsAndConditions", "Terms and Conditions")
    /**
     * This key is all capitals, unlike its neighbours, and any lookup against it must use that
     * exact spelling.
     */
    val FAQ = StringDef("FAQ", "FAQ")
    val PrivacyPolicy = StringDef("privacyPolicy", "Privacy Policy")
    val OpenSourceLicenses = StringDef("openSourceLicenses", "Open Source Licenses")
    val AppSettings = StringDef("appSettings", "App Settings")
    val NotificationSettings = StringDef("notificationSettings", "Notification Settings")
    /**
     * The key "helpAndSupport" does not match the property name HelpSupport, so search for the key
     * string, not the property, when tracing where this text is resolved.
     */
    val HelpSupport = StringDef("helpAndSupport", "Help and Support")
    val Currency = StringDef("currency", "Currency")
    val Language = StringDef("language", "Language")
    /**
     * The %s specifier accepts any value and inserts its string form after the colon and space.
     */
    val AppVersion = StringDef("appVersion", "App Version: %s")
    /**
     * The key is "numberSellers", shorter than the property name, and the text expects one integer
     * count.
     */
    val NumberSellersAvailable = StringDef("numberSellers", "%d sellers available")
    val NoWishlist = StringDef("noWishlist","You have no items in your Wishlist.")
    val AddToWishlist = StringDef("addWishlist","Add to Wishlist")
    val RemoveFromWishlist = StringDef("removeWishlist","Remove from Wishlist")
    val BrowseProperties = StringDef("browseProperties","Browse Properties")
    val AddedToWishlist = StringDef("addedToWishlist","Added to Wishlist")
    val RemovedFromWishlist = StringDef("removedFromWishlist","Removed from Wishlist")
    val ViewAll = StringDef("viewAll","View All")
    val NoImageAvailable = StringDef("noImageAvailable", "No Image Available")
    /**
     * The whole text is a single %s, so the formatted result is exactly the argument's string
     * form, for example "Featured" stays "Featured".
     */
    val CarouselTitle = StringDef("carouselTitle", "%s")
    val RelatedProperties = StringDef("relatedProperties","Related Properties")
    val LinkCopied = StringDef("linkCopied","Link copied to clipboard!")
    val NoSellers = StringDef("noSellers","No sellers found")
    val Filters = StringDef("filters","Filters")
    val Back = StringDef("back","Back")
    val Share = StringDef("share","Share")
    val NoResultsFound = StringDef("noResultsFound", "No results found")
    val TryAnotherSearch = StringDef("tryAnotherSearch", "Please try a different search")
    val ClearFilters = StringDef("clearFilters", "Clear Filters")
    val SearchPlaceholder = StringDef("searchPlaceholder", "Search...")
    val News = StringDef("news", "News")
    val ReviewThisProperty = StringDef("reviewThisProperty", "Review this property")
    val WriteAReview = StringDef("writeAReview", "Write a Review")
    val BeFirstToReview = StringDef("beFirstToReview", "Be the first to write a review")
    val ShareThoughtsReview = StringDef("shareThoughtsReview", "Share your thoughts with other users")
    val Publish = StringDef("publish", "Publish")
    /**
     * The integer supplied is placed before the word "characters", so 120 gives "120 characters".
     */
    val CharactersRemaining = StringDef("charactersRemaining", "%d characters")
    val TapStarToRate = StringDef("tapStarToRate", "Tap a star to rate")
    val AddReviewHere = StringDef("addReviewHere", "Add your review here")
    val PleaseLeaveRatingReview = StringDef("pleaseLeaveRatingReview", "Please leave a rating and a review")
    val Region = StringDef("region", "Region")
    /**
     * This entry, BookTenancy and SearchScreenBookSubtitle all default to "Enquire Now" but have
     * separate keys, so each can be given different text independently.
     */
    val ScrollToRooms = StringDef("scrollToRooms", "Enquire Now")
    val Facilities = StringDef("facilities", "Facilities")
    val PaymentTerms = StringDef("paymentTerms", "Payment Terms")
    val CancellationPolicy = StringDef("cancellationPolicy", "Cancellation Policy")
    val ViewRoom = StringDef("viewRoom", "View / Enquire Now")
    val TenancyOptions = StringDef("tenancyOptions", "Tenancy Options")
    val BookTenancy = StringDef("bookNow", "Enquire Now")
    /**
     * The four PricePer entries share the "%s / unit" form; the caller picks the entry matching
     * the period and passes an already formatted price, so "£450" with PricePerMonth gives "£450 /
     * Month".
     */
    val PricePerYear = StringDef("pricePerYear", "%s / Year")
    val PricePerMonth = StringDef("pricePerMonth", "%s / Month")
    val PricePerWeek = StringDef("pricePerWeek", "%s / Week")
    val PricePerDay = StringDef("pricePerDay", "%s / Day")
    /**
     * Minimum, maximum and tenancy-length texts each come in day, week, month and year variants,
     * each taking one integer; the unit word is fixed in the text, so the entry must be chosen to
     * match the unit of the number.
     */
    val MinimumStayDays = StringDef("minimumStayDays", "Minimum Stay: %d days")
    val MinimumStayWeeks = StringDef("minimumStayWeeks", "Minimum Stay: %d weeks")
    val MinimumStayMonths = StringDef("minimumStayMonths", "Minimum Stay: %d months")
    val MinimumStayYears = StringDef("minimumStayYears", "Minimum Stay: %d years")
    val MaximumStayDays = StringDef("maximumStayDays", "Maximum Stay: %d days")
    val MaximumStayWeeks = StringDef("maximumStayWeeks", "Maximum Stay: %d weeks")
    val MaximumStayMonths = StringDef("maximumStayMonths", "Maximum Stay: %d months")
    val MaximumStayYears = StringDef("maximumStayYears", "Maximum Stay: %d years")
    val TenancyLengthDays = StringDef("tenancyLengthDays", "Tenancy Length: %d days")
    val TenancyLengthWeeks = StringDef("tenancyLengthWeeks", "Tenancy Length: %d weeks")
    val TenancyLengthMonths = StringDef("tenancyLengthMonths", "Tenancy Length: %d months")
    val TenancyLengthYears = StringDef("tenancyLengthYears", "Tenancy Length: %d years")
    /**
     * This variant has no specifier and is used as-is, with no argument.
     */
    val TenancyLengthAny = StringDef("tenancyLengthAny", "Tenancy Length: any")
    /**
     * The %s goes before "ago", so the caller provides an already worded span, for example "3
     * days" gives "3 days ago".
     */
    val TimeAgo = StringDef("timeAgo", "%s ago")
    val AvailableRooms = StringDef("availableRooms", "Available Rooms")
    val FromPrice = StringDef("fromPrice", "From %s")
    val SearchByUni = StringDef("searchByUni", "Search by university...")
    val SearchScreenHeading = StringDef("searchScreenHeading", "More than 1 million rooms available.")
    /**
     * The key is "searchScreenSubtitle" while the property name adds "Book", so the two names
     * differ.
     */
    val SearchScreenBookSubtitle = StringDef("searchScreenSubtitle", "Enquire Now!")
    val SaveProfile = StringDef("saveProfile", "Save")
    val SignIn = StringDef("signIn", "Log in")
    val SignOut = StringDef("signOut", "Sign out")
    val SignInOrUp = StringDef("signInOrUp", "Log in / Sign up")
    val MyBookings = StringDef("myBookings", "My Enquiries")
    val SignOutConfirm = StringDef("signOutConfirm", "Are you sure you want to sign out?")
    val LoadMap = StringDef("loadMap", "Load Map")
    val CompleteProfile = StringDef("completeProfile", "Please complete your profile to enquire about this room.")
    val ViewBookings = StringDef("viewBookings", "View Booking Enquiries")
    val ViewBooking = StringDef("viewBooking", "View Enquiry")
    val MustSignInToBook = StringDef("mustSignInToBook", "You must be logged in to make a booking enquiry.")
    val BookingSent = StringDef("bookingSent", "Your booking enquiry has been received. One of our booking consultants will contact you shortly to complete the booking process.")
    val GoToProfile = StringDef("goToProfile", "Go to profile")
    val Profile = StringDef("profile", "Profile")
    val IncompleteProfile = StringDef("incompleteProfile", "Incomplete profile")
    val IncompleteProfileInfo = StringDef("incompleteProfileInfo", "Complete your profile information to make a booking enquiry.")
    val SendingBooking = StringDef("sendingBooking", "Sending your booking enquiry...")
    val SubmittedDetails = StringDef("submittedDetails", "Your submitted details")
    val NoBookingsYet = StringDef("noBookingsYet", "You have not made any booking enquiries yet.")
    val NoBookingsYetInfo = StringDef("noBookingsYetInfo", "Search for a property to get started!")
    /**
     * This long text has no specifiers and is shown unchanged.
     */
    val MyBookingsInfo = StringDef("myBookingsInfo", "Below are the properties you have enquired about. One of our booking consultants will contact you to confirm your booking details and arrange your deposit. Until the deposit is paid, your booking is not complete.")
    val View = StringDef("view", "View")
    val MapView = StringDef("mapView", "Map View")
    val ListView = StringDef("listView", "List View")
    val PleaseFillFields = StringDef("pleaseFillFields", "Please fill the following fields")
    val PleaseFillThisField = StringDef("pleaseFillThisField", "Please fill this field")
    val ProfileBeenSaved = StringDef("profileBeenSaved", "Your profile has been saved!")
    /**
     * One %s takes the signed-in identity shown after "Logged in as".
     */
    val SignedInAs = StringDef("signedInAs", "Logged in as %s")
    val ExpandDescription = StringDef("expandDescription", "Show more")
    val CollapseDescription = StringDef("collapseDescription","Show less")
    val ViewRooms = StringDef("viewRooms", "View Rooms")
    val BookingsTab = StringDef("bookingsTab", "Enquiries")
    val SignInToViewBookings = StringDef("signInToViewBookings", "Log in to view your booking enquiries")
    val SignInToViewBookingsInfo = StringDef("signInToViewBookingsInfo", "Create a free account to make booking enquiries and to view your enquiries.")
    val DropdownClickSelect = StringDef("dropdownClickSelect", "Tap to select")
    val PhoneNumberPrompt = StringDef("phoneNumberPrompt", "Phone number")
    val YourBooking = StringDef("yourBooking", "Your Enquiry")
    val AboutRoom = StringDef("aboutRoom", "About the room")
    val PropertyName = StringDef("propertyName", "Property: %s")
    val RoomName = StringDef("roomName", "Room: %s")
    /**
     * The %s takes the reference value as supplied, so the text adds nothing beyond the
     * "Reference: " prefix.
     */
    val ReferenceNumber = StringDef("referenceNumber", "Reference: %s")
    val DeleteAccount = StringDef("deleteAccount", "Delete Account")
    val DeleteAccountConfirm = StringDef("deleteAccountConfirm", "Are you sure you want to delete your account?")
    val BookingViaURL = StringDef("bookingViaUrl", "Continue to providers website to make this booking")
    val BookingViaURLContinue = StringDef("bookingViaUrlContinue", "Continue")
    val AcceptedFileTypes = StringDef("acceptedFileTypes", "Accepted file types: %s")
    /**
     * This text has two %s specifiers that are filled in order: first the accepted types, then the
     * type attempted, so "pdf, jpg" and "exe" give "Accepted file types are pdf, jpg. You have
     * attempted to upload a file of type exe."
     */
    val UnacceptedFileTypesError = StringDef("unacceptedFileTypesError", "Accepted file types are %s. You have attempted to upload a file of type %s.")
    /**
     * The %s takes a size already formatted as text, such as "10 MB", so this entry does no unit
     * conversion.
     */
    val MaxFileSize = StringDef("maxFileSize", "Maximum size: %s")
    val UploadNewFile = StringDef("uploadNewFile","Upload new file")
    /**
     * The %s is placed inside the parentheses, so the file name passed in is shown in brackets in
     * the confirmation.
     */
    val ConfirmDeleteFile = StringDef("confirmDeleteFile","Are you sure you want to delete this file (%s) from your profile?")
    val DeleteFile = StringDef("deleteFile", "Delete file")
    val DownloadFile = StringDef("downloadFile", "Download file")
    val ViewFile = StringDef("viewFile", "View file")
    val FileName = StringDef("fileName", "Name")
    val FileUploadDate = StringDef("fileUploadDate", "Upload Date")
    /**
     * As with MaxFileSize, the limit comes in as preformatted text through %s.
     */
    val FileTooLarge = StringDef("fileTooLarge", "Selected file is larger than maximum allowed size of %s")
    val DateSelect = StringDef("dateSelect", "Select")
    val MayAlsoLike = StringDef("mayAlsoLike", "You may also like")

}
